/*
 * Closes a registration by dispatching on mode to one of three static helpers, passing target, key
 * and action cast to the types each helper takes; a mismatched mode and argument type only fails
 * with ClassCastException at close.
 */
package app.belrozo;

import app.callbacks.Callback;
import app.functions.ChangeCallback;
import app.functions.Producer;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.expression.ExpressionResolverImpl;
import com.yandex.div.core.expression.variables.VariableControllerImpl;

import java.util.List;

public final class DisposableAction implements Disposable {
    public final Callback action;
    public final int mode;
    public final Object key;
    public final Object target;

    /**
     * The first argument becomes target and the second key; mode 0 expects an
     * ExpressionResolverImpl and String, 1 a VariableControllerImpl and String, and any other
     * value a List and a VariableControllerImpl.
     */
    public DisposableAction(Object obj, Object obj2, Callback action, int mode) {
        this.mode = mode;
        this.target = obj;
        this.key = obj2;
        this.action = action;
    }

    @Override // com.yandex.div.core.Disposable
    public final void close() {
        switch (this.mode) {
            case 0:
                ExpressionResolverImpl.a((ExpressionResolverImpl) this.target, (String) this.key, (Producer) this.action);
                return;
            case 1:
                VariableControllerImpl.b((VariableControllerImpl) this.target, (String) this.key, (ChangeCallback) this.action);
                return;
            // Every mode other than 0 and 1 lands here.
            default:
                VariableControllerImpl.a((List) this.target, (VariableControllerImpl) this.key, (ChangeCallback) this.action);
                return;
        }
    }
}
