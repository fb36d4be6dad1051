package onboarding;

import android.view.View;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.welcome_v2.WelcomeGreetingV2Fragment;

/**
 * The greeting's "tap to continue" hint. 0: the hint dims and, through kind 1, brightens again;
 * the pulse repeats every 3.5 s until onDestroyView removes it from the handler.
 */
public final class PulseRunnable implements Runnable {

    public final WelcomeGreetingV2Fragment fragment;
    public final int kind;

    public PulseRunnable(WelcomeGreetingV2Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        View tap = root.findViewById(R.id.tapToContinue);
        switch (kind) {
            case 0:
                tap.animate().alpha(0.4F).setDuration(600).withEndAction(new PulseRunnable(fragment, 1)).start();
                fragment.handler.postDelayed(this, 3500);
                break;
            default:
                tap.animate().alpha(1F).setDuration(600).start();
                break;
        }
    }
}
