/*
 * Declares a four-argument function type whose invoke returns an Object.
 */
package app.functions;

import lambda.FunctionType;

public interface Function4 extends FunctionType {
    Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
