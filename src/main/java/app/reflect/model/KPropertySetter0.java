/*
 * Setter type returned by KMutableProperty0, combining KFunctionImpl with Function1.
 */
package app.reflect.model;

import app.functions.Function1;

public interface KPropertySetter0 extends KFunctionImpl, Function1 {
}
