/*
 * Declares a no-argument notification named onMethodCallbackExtra, distinct from AdapterCallback's
 * method.
 */
package com.melverex.pregnancy.interfaces;

public interface AdapterCallbackExtra {
    void onMethodCallbackExtra();
}
