/*
 * Declares a back-press hook that returns a boolean result to whoever calls it.
 */
package com.melverex.pregnancy.interfaces;

public interface OnBackPressListener {
    boolean onBackPressed();
}
