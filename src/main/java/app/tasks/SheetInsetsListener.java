/*
 * Applies window insets to a bottom sheet view and records some of them on its
 * BottomSheetBehavior. The flags p, q, r, t, u and v choose which bottom padding, side paddings
 * and margins follow the system bars. Padding is computed from the initial padding in initInsets,
 * so repeated inset passes replace earlier values rather than stacking on them. The insets are
 * returned as received.
 */
package app.tasks;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import insets.InitialPadding;
import insets.InsetsListener;

public final class SheetInsetsListener implements InsetsListener {

    public final BottomSheetBehavior behavior;
    public final boolean useGestureInsets;

    public SheetInsetsListener(BottomSheetBehavior behavior, boolean getGestureInsets) {
        this.behavior = behavior;
        this.useGestureInsets = getGestureInsets;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets( View view,  WindowInsetsCompat windowInsets,  InitialPadding initInsets) {
        // Get the insets of type 'Type.systemBars()'
        Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets gestureInsets = windowInsets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());

        boolean expandBottom = behavior.p;
        // The top system bar inset is stored in x on every pass, whatever the flags say.
        behavior.x = systemBars.top;

        // Get the direction of the layout (left to right or right to left)
        boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();

        if (expandBottom) {
            behavior.w = windowInsets.getSystemWindowInsetBottom();
            paddingBottom = behavior.w + initInsets.bottom;
        }

        if (behavior.q) {
            // Start and end swap in right-to-left layouts. With start 16, end 8 and a left bar of
            // 24, left padding is 16 + 24 = 40 in LTR but 8 + 24 = 32 in RTL.
            int initStartPadding = isRtl ? initInsets.end : initInsets.start;
            paddingLeft = initStartPadding + systemBars.left;
        }

        if (behavior.r) {
            int initEndPadding = isRtl ? initInsets.start : initInsets.end;
            paddingRight = initEndPadding + systemBars.right;
        }

        // Update the view's margins based on the system bars
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The layout params must be MarginLayoutParams, or the cast above throws
        // ClassCastException. setLayoutParams runs only when a margin actually changed, which
        // avoids a layout request on every pass.
        boolean marginsUpdated = false;
        if (behavior.t && marginParams.leftMargin != systemBars.left) {
            marginParams.leftMargin = systemBars.left;
            marginsUpdated = true;
        }
        if (behavior.u && marginParams.rightMargin != systemBars.right) {
            marginParams.rightMargin = systemBars.right;
            marginsUpdated = true;
        }
        if (behavior.v && marginParams.topMargin != systemBars.top) {
            marginParams.topMargin = systemBars.top;
            marginsUpdated = true;
        }
        if (marginsUpdated) {
            view.setLayoutParams(marginParams);
        }

        // Apply padding to the view
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);


        if (this.useGestureInsets) {
            behavior.n = gestureInsets.bottom;
        }

        // x() runs only when the bottom inset or the gesture inset was just recorded.
        if (expandBottom || this.useGestureInsets) {
            behavior.x();
        }

        return windowInsets;
    }
}
