/*
 * Setter type returned by KMutableProperty1, combining KFunctionImpl with Function2.
 */
package app.reflect.model;

import app.functions.Function2;

public interface KPropertySetter1 extends KFunctionImpl, Function2 {
}
