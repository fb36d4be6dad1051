/*
 * Property model read with get(Object), with the delegate looked up per object and a getter
 * object.
 */
package app.reflect.model;

import app.functions.Function1;

public interface KProperty1 extends KProperty, Function1 {
    Object get(Object obj);

    Object getDelegate(Object obj);

    KGetter1 getGetter();
}
