/*
 * Declares a two-argument function type whose invoke returns an Object.
 */
package app.functions;

import lambda.FunctionType;

public interface Function2 extends FunctionType {
    Object invoke(Object arg1, Object arg2);
}
