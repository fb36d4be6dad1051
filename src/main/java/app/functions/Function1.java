/*
 * Declares a one-argument function type whose invoke returns an Object.
 */
package app.functions;

import lambda.FunctionType;

public interface Function1 extends FunctionType {
    Object invoke(Object arg1);
}
