/*
 * Declares a single no-argument update method for implementers to run on request.
 */
package com.melverex.pregnancy.interfaces;

public interface UpdateFragment {
    void update();
}
