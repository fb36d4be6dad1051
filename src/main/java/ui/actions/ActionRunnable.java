/*
 * Runs one of several deferred UI actions on a stored target, picked by an integer code fixed at
 * construction. Code 1 asks a carousel layout manager for a new layout. Code 11 shows the soft
 * keyboard for a welcome screen's name field if that fragment is still attached.
 */
package ui.actions;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.melverex.pregnancy.fragments.welcome_v2.WelcomeNameFragment;

public final class ActionRunnable implements Runnable {

    public final int scheduledPostRunnable;
    public final Object target;

    public ActionRunnable(final Object target, final int scheduledPostRunnable) {
        this.scheduledPostRunnable = scheduledPostRunnable;
        this.target = target;
    }

    @Override
    public final void run() {
        // target must match the cast in the chosen case or a ClassCastException is thrown; any
        // other code does nothing.
        switch (scheduledPostRunnable) {
            case 1:
                ((CarouselLayoutManager) target).requestLayout();
            return;
            case 11:
                final WelcomeNameFragment welcomeNameFragment = (WelcomeNameFragment) target;
                // The fragment may be detached by the time this posted action runs, and
                // requireContext would throw then, so the check comes first.
                if (welcomeNameFragment.isAdded()) {
                    InputMethodManager imm = (InputMethodManager) welcomeNameFragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(welcomeNameFragment.nameInput, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            return;
        }
    }
}
