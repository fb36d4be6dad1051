/*
 * Declares a no-argument notification that an implementing listener receives via onMethodCallback.
 */
package com.melverex.pregnancy.interfaces;

public interface AdapterCallback {
    void onMethodCallback();
}
