/*
 * Adds const and lateinit flags to the callable model that every property type shares.
 */
package app.reflect.model;

public interface KProperty extends KCallable {
    boolean isConst();

    boolean isLateinit();
}
