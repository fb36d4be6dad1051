/*
 * Declares a callback that reports a selected list position as an int.
 */
package com.melverex.pregnancy.interfaces;

public interface OnListCategorySelectedListener {
    void onListSelected(int position);
}
