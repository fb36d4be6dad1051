/*
 * ViewDragHelper callback that drives vertical dragging of a bottom sheet, reading every decision
 * from the shared BottomSheetBehavior. tryCaptureView decides whether a touch may grab the sheet.
 * Each move clamps the top edge and forwards it through h. On release it picks a target state and
 * hands it to t.
 */
package app.tasks;

import android.os.SystemClock;
import android.view.View;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

public final class SheetDragCallback extends ViewDragHelper.Callback {

    public final BottomSheetBehavior behavior;

    public SheetDragCallback(BottomSheetBehavior behavior) {
        super();
        this.behavior = behavior;
    }

    @Override
    public final int clampViewPositionHorizontal( View view,  int left,  int dx) {
        // Returning the current left keeps the sheet from moving sideways.
        return view.getLeft();
    }

    @Override
    public final int clampViewPositionVertical( View view,  int top,  int dy) {
        // Keeps the top between l() and the drag range; with l() at 100 and a range of 900, a
        // proposed top of 950 becomes 900.
        return MathUtils.clamp(top, this.behavior.l(), this.getViewVerticalDragRange(view));
    }

    @Override
    public final int getViewVerticalDragRange( View view) {
        BottomSheetBehavior sheetBehavior = this.behavior;
        if (sheetBehavior.J) {
            return sheetBehavior.W;
        }
        return sheetBehavior.H;
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        if (state == ViewDragHelper.STATE_DRAGGING) {
            BottomSheetBehavior behavior = this.behavior;
            // Calls r with 1 only when L is set; otherwise this callback changes nothing when a
            // drag starts.
            if (behavior.L) {
                behavior.r(1);
            }
        }
    }

    @Override
    public final void onViewPositionChanged( View changedView, int left, int top, int dx, int dy) {
        behavior.h(top);
    }

    @Override
    public final void onViewReleased( View releasedChild, float xvel, float yvel) {
        // Target state; stays half expanded (6) unless a branch picks another one.
        int newState = 6;
        BottomSheetBehavior behavior = this.behavior;
        // The values 3, 4 and 5 match the library's STATE_EXPANDED, STATE_COLLAPSED and
        // STATE_HIDDEN constants. An upward release (yvel < 0) gives 3 when c_3 is set or when top
        // is at or above F, and otherwise stays 6.
        if (!(yvel < 0.0f)) {
            if (behavior.J && behavior.s(releasedChild, yvel)) {
                // A mostly vertical release with yvel above e goes straight to 5. Otherwise
                // position decides: a top past the midpoint of l() and W gives 5; a top at or
                // before it gives 3 when c_3 is set or when top is nearer l() than F.
                if (!(Math.abs(xvel) < Math.abs(yvel)) || !(yvel > behavior.e)) {
                    int top = releasedChild.getTop();
                    if (top <= (behavior.l() + behavior.W) / 2) {
                        if (behavior.c_3 || Math.abs(releasedChild.getTop() - behavior.l()) < Math.abs(releasedChild.getTop() - behavior.F)) {
                            newState = 3;
                        }
                    } else {
                        newState = 5;
                    }
                } else {
                    newState = 5;
                }
            } else if (yvel != 0.0f && !(Math.abs(xvel) > Math.abs(yvel))) {
                int top = releasedChild.getTop();
                // A downward release that is not mostly sideways gives 4 when c_3 is set or when
                // top is at least as near H as it is to F.
                if (behavior.c_3 || Math.abs(top - behavior.F) >= Math.abs(top - behavior.H)) {
                    newState = 4;
                }
            } else {
                // With no vertical speed, or a mostly sideways release, position alone decides.
                // For example, with c_3 clear, F at 400 and H at 800, a top of 650 is 250 from F
                // and 150 from H, so the result is 4; a top of 500 stays 6.
                int top = releasedChild.getTop();
                if (behavior.c_3) {
                    if (Math.abs(top - behavior.E) < Math.abs(top - behavior.H)) {
                        newState = 3;
                    } else {
                        newState = 4;
                    }
                } else {
                    int halfExpandedOffset = behavior.F;
                    if (top < halfExpandedOffset) {
                        if (top < Math.abs(top - behavior.H)) {
                            newState = 3;
                        }
                    } else if (Math.abs(top - halfExpandedOffset) >= Math.abs(top - behavior.H)) {
                        newState = 4;
                    }
                }
            }
        } else if (!behavior.c_3) {
            int top = releasedChild.getTop();
            SystemClock.uptimeMillis();
            if (top <= behavior.F) {
                newState = 3;
            }
        } else {
            newState = 3;
        }
        behavior.t(releasedChild, newState, true);
    }

    @Override
    public final boolean tryCaptureView( View child, int pointerId) {
        BottomSheetBehavior behavior = this.behavior;
        int state = behavior.O;
        // No capture happens while a drag is already running or while e0 is set.
        if (state != BottomSheetBehavior.STATE_DRAGGING && !behavior.e0) {
            // In STATE_EXPANDED, a touch by pointer c0 is refused while the child held by Y can
            // still scroll up, which leaves that gesture to the child.
            if (state == BottomSheetBehavior.STATE_EXPANDED && behavior.c0 == pointerId) {
                Reference reference = behavior.Y;
                View scrollingChild;
                if (reference != null) {
                    scrollingChild = (View) reference.get();
                } else {
                    scrollingChild = null;
                }
                if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                    return false;
                }
            }
            SystemClock.uptimeMillis();
            Reference viewReference = behavior.X;
            if (viewReference != null && viewReference.get() == child) {
                return true;
            }
        }
        return false;
    }
}
