/*
 * Batches requests to move a bottom or side sheet to a new state into one task, posted on the
 * sheet view's next animation frame. The constructor that is used fixes mode: 0 for
 * BottomSheetBehavior, 1 for SideSheetBehavior. updateState uses mode to cast behavior back, and
 * to cast settleRunnable to the type that constructor created.
 */
package app.tasks;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.dispatch2.MixedRunnableDispatcher;

public final class SettleHelper {

    public final CoordinatorLayout.Behavior behavior;
    public final Runnable settleRunnable;
    /**
     * Holds the latest state passed to updateState; calls made before the posted task runs
     * overwrite it, so only the last one is kept.
     */
    public int pendingState;
    /**
     * Set once the runnable is posted, so later calls only update pendingState; updateState itself
     * never resets it.
     */
    public boolean scheduled;
    public final int mode;

    public SettleHelper(SideSheetBehavior sideSheetBehavior) {
        this.mode = 1;
        this.behavior = sideSheetBehavior;
        this.settleRunnable = new MixedRunnableDispatcher(this, 12);
    }

    public final void updateState( int state) {
        switch (mode) {
            case 0:
                BottomSheetBehavior bottomSheet = (BottomSheetBehavior) behavior;

                // While X is unset or its referent is gone, nothing is stored or posted, so a
                // request made at that point is dropped.
                if (bottomSheet.X == null
                        || bottomSheet.X.get() == null) {
                    return;
                }

                pendingState = state;
                if (!scheduled) {
                    View sheet = (View) bottomSheet.X.get();
                    sheet.postOnAnimation((RunnableTask) settleRunnable);
                    scheduled = true;
                }
                return;

            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) behavior;

                if (sideSheetBehavior.q == null
                        || sideSheetBehavior.q.get() == null) {
                    return;
                }

                pendingState = state;
                if (!scheduled) {
                    View sheet = (View) sideSheetBehavior.q.get();
                    sheet.postOnAnimation((MixedRunnableDispatcher) settleRunnable);
                    scheduled = true;
                }
        }
    }

    public SettleHelper(BottomSheetBehavior bottomSheetBehavior) {
        this.mode = 0;
        this.behavior = bottomSheetBehavior;
        this.settleRunnable = new RunnableTask(this, 0);
    }
}
