/*
 * Declares a callback that hands the implementer a single String value.
 */
package com.melverex.pregnancy.interfaces;

public interface AdapterCallbackValue {
    void onMethodCallback(String string);
}
