/*
 * Joins KFunctionMarker with Producer; KProperty0.getGetter returns this type.
 */
package app.reflect.model;

import app.functions.Producer;

public interface KGetter0 extends KFunctionMarker, Producer {
}
