/*
 * One animator listener class shared by sheet, indicator, progress and motion components; type
 * picks both how target is cast and what happens. End events for types 0 to 3 and 8 to 10 reset or
 * clear something on the target, while repeat events for types 4 to 7 step a color index. A type
 * with no case in a callback falls to the adapter's empty default, so, for example, a type 4
 * listener does nothing when its animation ends.
 */
package app.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import indicator.IndicatorDrawable;
import motion.TranslationHelper;
import progress.CircularIndeterminateDrawable;
import progress.CircularIndeterminateState;
import progress.LinearIndeterminateDrawable;
import progress.LinearIndeterminateState;

public final class SheetAnimationListener extends AnimatorListenerAdapter {

    public final int type;
    public final Object target;

    public SheetAnimationListener(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.target;
                // Calls r with 5, then asks the view held by X to lay out again, but only when
                // that view still exists.
                behavior.r(5);

                if (behavior.X != null && behavior.X.get() != null) {
                    ((View) behavior.X.get()).requestLayout();
                    return;
                }
                return;
            case 1:
                IndicatorDrawable indicatorDrawable = (IndicatorDrawable) this.target;
                // resetState runs before animator.start, so the restarted run begins from the
                // reset state.
                indicatorDrawable.resetState();
                indicatorDrawable.animator.start();
                return;
            case 2:
                ExpandableTransformationBehavior expandableTransformationBehavior = (ExpandableTransformationBehavior) this.target;
                expandableTransformationBehavior.c = null;
                return;
            case 3:
                TranslationHelper translationHelper = (TranslationHelper) this.target;
                // Both the host's Y translation and the helper's offset return to 0.
                translationHelper.host.setTranslationY(0.0f);
                translationHelper.setOffset(0.0f);
                return;
            case 8:
                ((HideBottomViewOnScrollBehavior) this.target).l = null;
                return;
            case 9:
                ((HideViewOnScrollBehavior) this.target).m = null;
                return;
            case 10:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // Same steps as type 0, but through f with 5 and the view held by q.
                sideSheetBehavior.f(5);

                if (sideSheetBehavior.q != null && sideSheetBehavior.q.get() != null) {
                    ((View) sideSheetBehavior.q.get()).requestLayout();
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.type) {
            case  4:
                super.onAnimationRepeat(animator);
                CircularIndeterminateState circularState = (CircularIndeterminateState) this.target;

                // Advances four colors on each repeat, wrapping by the palette size: index 2 with
                // 6 colors becomes (2 + 4) % 6 = 0. colors must not be empty, since % by zero
                // throws ArithmeticException.
                circularState.index = (circularState.index + 4) % circularState.spec.colors.length;
                return;
            case 5:
                super.onAnimationRepeat(animator);
                LinearIndeterminateState linearState = (LinearIndeterminateState) this.target;

                // Steps by the number of segment offsets: with 3 offsets and 5 colors, index 4
                // becomes (4 + 3) % 5 = 2.
                linearState.index = (linearState.index + LinearIndeterminateState.SEGMENT_OFFSETS.length) % linearState.spec.colors.length;
                return;
            case 6:
                super.onAnimationRepeat(animator);
                LinearIndeterminateDrawable linearDrawable = (LinearIndeterminateDrawable) this.target;

                // Moves to the next color, wrapping after the last one, then marks the drawable
                // dirty; with 3 colors, index 2 becomes 0.
                linearDrawable.index = (linearDrawable.index + 1) % linearDrawable.spec.colors.length;
                linearDrawable.dirty = true;
                return;
            case 7:
                super.onAnimationRepeat(animator);
                CircularIndeterminateDrawable circularDrawable = (CircularIndeterminateDrawable) this.target;

                // Same one-step wrap and dirty flag as type 6, applied to the circular drawable.
                circularDrawable.index = (circularDrawable.index + 1) % circularDrawable.spec.colors.length;
                circularDrawable.dirty = true;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }
}
