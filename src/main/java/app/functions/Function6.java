/*
 * Declares a six-argument function type whose invoke returns an Object.
 */
package app.functions;

import lambda.FunctionType;

public interface Function6 extends FunctionType {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6);
}
