/*
 * Declares a FunctionType subtype that adds no methods at all.
 */
package app.functions;

import lambda.FunctionType;

public interface Dispatcher extends FunctionType {}
