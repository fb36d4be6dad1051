/*
 * Declares a zero-argument function type whose invoke returns an Object.
 */
package app.functions;

import lambda.FunctionType;

public interface Producer extends FunctionType {
    Object invoke();
}
