/*
 * Extends KProperty0 with a setter object and a direct set(Object) call.
 */
package app.reflect.model;

public interface KMutableProperty0 extends KProperty0, KProperty {
    KPropertySetter0 getSetter();

    void set(Object obj);
}
