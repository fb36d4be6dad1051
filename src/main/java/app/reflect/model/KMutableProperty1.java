/*
 * Extends KProperty1 with a setter object but no direct set method.
 */
package app.reflect.model;

public interface KMutableProperty1 extends KProperty1, KProperty {
    KPropertySetter1 getSetter();
}
