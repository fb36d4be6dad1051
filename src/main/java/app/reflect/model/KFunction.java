/*
 * Extends the callable model with function modifier flags and also makes it a FunctionBase.
 */
package app.reflect.model;

import app.core.FunctionBase;

public interface KFunction extends KCallable, FunctionBase {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override
    boolean isSuspend();
}
