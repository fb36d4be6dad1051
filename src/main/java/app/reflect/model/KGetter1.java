/*
 * Joins KFunctionMarker with Function1; KProperty1.getGetter returns this type.
 */
package app.reflect.model;

import app.functions.Function1;

public interface KGetter1 extends KFunctionMarker, Function1 {
}
