/*
 * Animates a view's margin back to zero. On every animator frame, lerp is applied between
 * startMargin and 0 at the animated fraction. The value is passed with the margin params to
 * behavior.b.applyMargin, and then the view is asked to lay out again.
 */
package app.sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.animation.AnimUtils;

public final class MarginAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams margins;
    public final int startMargin;
    public final View view;

    public MarginAnimationListener(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams margins, int startMargin, View view) {
        this.behavior = behavior;
        this.margins = margins;
        this.startMargin = startMargin;
        this.view = view;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.behavior.b.applyMargin(
                this.margins,
                AnimUtils.lerp(
                        this.startMargin,
                        0,
                        animation.getAnimatedFraction()
                )
        );

        // Changing the fields of the margin params does not by itself move the view; requestLayout
        // makes the new margin take effect on the next layout pass.
        this.view.requestLayout();
    }
}
