/*
 * Adapts a ValueAnimator update listener to static calls in b1: on each animation update it passes
 * the stored i8_2 target, the view and the animator to b1.a when mode is 0, and to b1.b otherwise.
 */
package app.dispatch2;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.i8_2;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final i8_2 target;
    public final View view;

    public AnimatorUpdateDispatcher(i8_2 target, View view, int mode) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        // The mode is fixed at construction, so one instance routes every update to the same
        // method.
        switch (mode) {
            case 0: com.inmobi.media.b1.a(target, view, anim); break;
                default: com.inmobi.media.b1.b(target, view, anim); break;
        }
    }
}
