/*
 * Abstract listener for sheet state changes and for view attach and detach; only onViewAttached
 * has a default, and it does nothing.
 */
package app.tasks;

import android.view.View;

/**
 * Callback for sheet events.
 **/
public abstract class SheetCallback {
    public abstract void onStateChanged(View sheet, int newState);
    public void onViewAttached(View bottomSheet){}
    public abstract void onViewDetached(View sheet);
}
