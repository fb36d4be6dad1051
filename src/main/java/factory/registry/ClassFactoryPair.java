/*
 * Holds a class with its object factory in two final fields set once by the constructor.
 */
package factory.registry;

import loading.ObjectFactory;

public final class ClassFactoryPair {
    public final Class clazz;
    public final ObjectFactory factory;

    public ClassFactoryPair(Class cls, ObjectFactory factory) {
        this.clazz = cls;
        this.factory = factory;
    }
}
