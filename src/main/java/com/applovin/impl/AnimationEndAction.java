package com.applovin.impl;

import app.dispatch2.MixedRunnableDispatcher;

import com.melverex.pregnancy.OnBoarding2;

/**
 * The app's animation end actions (an R8 lambda group moved into this package). 3: OnBoarding2's
 * result subtitle has faded out (HeartbeatAnimationListener): it takes the text of step and fades
 * back in over 150 ms, after which the shared "animating" flag is cleared.
 */
public final class AnimationEndAction implements Runnable {

    public final int step;
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public AnimationEndAction(int step, int kind, Object first, Object second, Object third) {
        this.step = step;
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                OnBoarding2 onBoarding = (OnBoarding2) first;
                int[] stepTexts = (int[]) second;
                onBoarding.subtitleView.setText(stepTexts[step]);
                onBoarding.subtitleView.animate()
                        .alpha(1F)
                        .setDuration(150)
                        .withEndAction(new MixedRunnableDispatcher(third, 9))
                        .start();
                break;
            }
        }
    }
}
