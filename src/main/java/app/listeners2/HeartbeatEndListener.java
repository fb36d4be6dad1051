/*
 * Finishes the onboarding progress animation by pinning the bar and label at 100 percent and
 * stopping the heartbeat. It then posts a follow-up runnable with a 500 ms delay on the label, and
 * keeps that runnable on the activity's pendingRunnable field.
 */
package app.listeners2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.melverex.pregnancy.OnBoarding2;
import com.melverex.pregnancy.views.HeartbeatBloomProgress;

import app.dispatch2.MixedRunnableDispatcher;

public final class HeartbeatEndListener extends AnimatorListenerAdapter {
    public final OnBoarding2 onBoarding;
    public final HeartbeatBloomProgress progress;
    public final TextView label;

    public HeartbeatEndListener(
        OnBoarding2 onBoarding,
        HeartbeatBloomProgress progress,
        TextView label
    ) {
        this.onBoarding = onBoarding;
        this.progress = progress;
        this.label = label;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Skips all view work when the activity is finishing or destroyed, so nothing is posted to
        // a screen that is going away.
        if (onBoarding.isFinishing() || onBoarding.isDestroyed()) return;

        progress.setProgress(100);
        progress.stopAnimation();
        label.setText("100%");

        label.postDelayed(
                onBoarding.pendingRunnable = new MixedRunnableDispatcher(this, 10),
                500);
    }

}
