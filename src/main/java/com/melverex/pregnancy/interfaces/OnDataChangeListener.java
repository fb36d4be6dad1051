/*
 * Declares a no-argument onDataChanged notification for implementers to receive.
 */
package com.melverex.pregnancy.interfaces;

public interface OnDataChangeListener {
    void onDataChanged();
}
