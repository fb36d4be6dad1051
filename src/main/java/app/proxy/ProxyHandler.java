/*
 * Forwards each call on a dynamic proxy to a stored object by reflection. It re-resolves the
 * method's declaring type through that object's class loader, so the proxy's interface can come
 * from a different loader.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProxyHandler implements InvocationHandler {

    public final Object target;

    public ProxyHandler(Object realService) {
        target = realService;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] args) throws Throwable {
        ClassLoader cl = target.getClass().getClassLoader();
        try {
            Class<?> clazz = Class.forName(method.getDeclaringClass().getName(), true, cl);
            Class<?>[] paramsClass = method.getParameterTypes();
            Method realMethod = clazz.getDeclaredMethod(method.getName(), paramsClass);
            return realMethod.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Rethrows the target's own exception so proxy callers see it unwrapped.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
