/*
 * Receives a touch MotionEvent and returns a boolean result for it.
 */
package ib;

import android.view.MotionEvent;

public interface TouchEventHandler {
    boolean onTouch(MotionEvent event);
}
