package animation;

import android.animation.ValueAnimator;

import com.melverex.pregnancy.views.HeartbeatBloomProgress;

/**
 * The app's animator frame listeners (an R8 lambda group). 2: each frame of OnBoarding2's bloom
 * animator redraws the HeartbeatBloomProgress, whose onDraw does not invalidate itself.
 */
public final class BloomUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final int kind;

    public BloomUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            default:
                ((HeartbeatBloomProgress) target).invalidate();
                break;
        }
    }
}
