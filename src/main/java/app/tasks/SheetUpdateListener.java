/*
 * One per-frame update listener class shared by several animators; type picks how target is cast
 * and what the animated value drives: a sheet slide callback, tab scrolling, a text input call, a
 * progress bar or text scaling. The animator's value must be the boxed type that the chosen case
 * unboxes, Float for types 0, 2 and 4 and Integer for types 1 and 3, or the cast throws.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.melverex.pregnancy.utils.DividedProgressBar;

import widget.InvalidatingView;

public final class SheetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int type;
    public final Object target;

    public SheetUpdateListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate( ValueAnimator animator) {
        switch (this.type) {
            case 0:
                float slideOffset = (Float) animator.getAnimatedValue();
                BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) this.target;

                // When j is unset, the frame is skipped, not queued.
                if (sheetBehavior.j != null) {
                    sheetBehavior.j.onSlide(slideOffset);
                    return;
                }
                return;
            case 1:
                TabLayout tabLayout = (TabLayout) this.target;
                tabLayout.scrollTo((Integer) animator.getAnimatedValue(), 0);
                return;
            case 2:
                Float progress = (Float) animator.getAnimatedValue();
                TextInputLayout layout = (TextInputLayout) this.target;
                layout.x0.m(progress);
                return;
            case 3:
                DividedProgressBar progressBar = (DividedProgressBar) this.target;
                progressBar.animatedProgress = (Integer) animator.getAnimatedValue();
                progressBar.invalidate();
                return;
            case 4:
                Float scale = (Float) animator.getAnimatedValue();
                TextView textView = (TextView) this.target;
                textView.setScaleX(scale);
                textView.setScaleY(scale);
                return;
            default:
                // Any other type posts an invalidate; unlike invalidate, postInvalidate may be
                // called from a thread other than the UI thread.
                InvalidatingView invalidatingView = (InvalidatingView) this.target;
                invalidatingView.postInvalidate();
                return;
        }
    }
}
