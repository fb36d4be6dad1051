/*
 * Declares a callback that passes the implementer a day number as an int.
 */
package com.melverex.pregnancy.interfaces;

public interface AdapterDayCallback {
    void onMethodCallback(int day);
}
