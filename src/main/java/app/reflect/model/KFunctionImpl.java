/*
 * Adds nothing to KFunction; both property setter interfaces extend it.
 */
package app.reflect.model;

public interface KFunctionImpl extends KFunction {
}
