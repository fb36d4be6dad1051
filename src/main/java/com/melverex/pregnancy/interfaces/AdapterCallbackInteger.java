/*
 * Declares a callback that hands the implementer a single int value.
 */
package com.melverex.pregnancy.interfaces;

public interface AdapterCallbackInteger {
    void onMethodCallback(int int_value);
}
