/*
 * Adds no members to KFunction; both getter interfaces extend it.
 */
package app.reflect.model;

public interface KFunctionMarker extends KFunction {
}
