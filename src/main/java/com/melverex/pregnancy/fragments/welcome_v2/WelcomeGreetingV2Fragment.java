/*
 * Plays the animated greeting. The baby image and a tap prompt fade in, the image pulses in scale
 * without end, and a tap anywhere on the root view goes to a NextButtonListener. A PulseRunnable
 * is posted to a main-looper handler 3.5 seconds after the view is created. The handler, runnable
 * and pulse animator are kept in fields so onDestroyView can cancel both the pending runnable and
 * the endless animation.
 */
package com.melverex.pregnancy.fragments.welcome_v2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melverex.pregnancy.R;

import app.buttons.NextButtonListener;

import onboarding.PulseRunnable;

public class WelcomeGreetingV2Fragment extends Fragment {
    /**
     * Null outside the view's lifetime: set in onViewCreated and cleared in onDestroyView.
     */
    public AnimatorSet pulseAnimator;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single instance is kept so onDestroyView removes the same object that was posted.
     */
    public final PulseRunnable pulseRunnable = new PulseRunnable(this, 0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_welcome_greeting, container, false);
    }

    @Override
    public final void onDestroyView() {
        // Removed before teardown so the delayed runnable does not run after the view is gone.
        handler.removeCallbacks(pulseRunnable);
        if (pulseAnimator != null) {
            // Cancelling is needed because both scale animators repeat forever and would keep
            // running and holding the image view.
            pulseAnimator.cancel();
            pulseAnimator = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView baby = view.findViewById(R.id.baby);
        TextView tap = view.findViewById(R.id.tapToContinue);

        // Initially invisible
        baby.setAlpha(0f);
        tap.setAlpha(0f);

        // Fading animations
        ObjectAnimator fadeInBaby = ObjectAnimator.ofFloat(baby, "alpha", 0f, 1f);
        fadeInBaby.setDuration(800);

        ObjectAnimator fadeInText = ObjectAnimator.ofFloat(tap, "alpha", 0f, 1f);
        fadeInText.setDuration(800);
        // The text fades from 400 ms to 1200 ms, while the image finishes at 800 ms.
        fadeInText.setStartDelay(400); // Slight delay for cascade effect

        AnimatorSet fadeAnimator = new AnimatorSet();
        fadeAnimator.playTogether(fadeInBaby, fadeInText);
        fadeAnimator.start();

        // Pulsating animation
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(baby, "scaleX", 1f, 1.05f, 1f);
        scaleX.setDuration(2000);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(baby, "scaleY", 1f, 1.05f, 1f);
        scaleY.setDuration(2000);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setInterpolator(new AccelerateDecelerateInterpolator());

        pulseAnimator = new AnimatorSet();
        pulseAnimator.playTogether(scaleX, scaleY);

        // Starting a pulsating animation immediately
        pulseAnimator.start();

        // Tapping anywhere on the screen
        view.setOnClickListener(new NextButtonListener(this, 8));

        handler.postDelayed(pulseRunnable, 3500);
    }
}
