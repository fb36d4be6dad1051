/*
 * Property model read with a get() that takes no argument, plus its delegate and getter object.
 */
package app.reflect.model;

import app.functions.Producer;

public interface KProperty0 extends KProperty, Producer {
    Object get();

    Object getDelegate();

    KGetter0 getGetter();
}
