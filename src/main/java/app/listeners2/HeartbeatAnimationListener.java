/*
 * Drives the onboarding progress screen on each frame of an integer animation. It copies the value
 * into the heartbeat view and the percent label, maps it to one of five steps, and swaps the
 * subtitle text whenever the step changes. The single-element arrays lastStep and animating are
 * shared with the AnimationEndAction built here, so changes made by either side are visible to the
 * other.
 */
package app.listeners2;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.applovin.impl.AnimationEndAction;
import com.melverex.pregnancy.OnBoarding2;
import com.melverex.pregnancy.views.HeartbeatBloomProgress;

public final class HeartbeatAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final OnBoarding2 onBoarding;
    public final HeartbeatBloomProgress heartbeat;
    public final TextView label;
    public final int[] lastStep;
    public final boolean[] animating;
    public final int[] stepTexts;

    public HeartbeatAnimationListener(
        OnBoarding2 onBoarding,
        HeartbeatBloomProgress heartbeat,
        TextView label,
        int[] lastStep,
        boolean[] animating,
        int[] stepTexts) {

        this.onBoarding = onBoarding;
        this.heartbeat = heartbeat;
        this.label = label;
        this.lastStep = lastStep;
        this.animating = animating;
        this.stepTexts = stepTexts;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int __ = OnBoarding2.INITIAL_STEP;

        // The cast requires an animator that produces Integer values, for example one built with
        // ofInt; other value types throw ClassCastException.
        int value = (Integer) animation.getAnimatedValue();

        heartbeat.setProgress(value);
        label.setText(value + "%");

        int step;
        // Each step covers 20 points. For example, 45 falls into step 2, and 80 or more, including
        // 100, falls into step 4, which must be a valid index into stepTexts.
        if (value < 20) step = 0;
        else if (value < 40) step = 1;
        else if (value < 60) step = 2;
        else if (value < 80) step = 3;
        else step = 4;

        // While a fade is running, lastStep is not updated, so a step crossed during the fade is
        // handled on a later frame once animating[0] is false again.
        if (step != lastStep[0] && !animating[0]) {
            lastStep[0] = step;

            // Fades out only a subtitle that is visible and only after the start. At value 0, or
            // with the subtitle at alpha 0, the new text is set at once.
            if (onBoarding.subtitleView.getAlpha() > 0.0F && value > 0) {
                animating[0] = true;

                onBoarding.subtitleView.animate()
                        .alpha(0F)
                        .setDuration(150)
                        .withEndAction(new AnimationEndAction(step, 3, onBoarding, stepTexts, animating))
                        .start();

            } else {
                onBoarding.subtitleView.setText(stepTexts[step]);
                onBoarding.subtitleView.setAlpha(1F);
            }
        }
    }
}
