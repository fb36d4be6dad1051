/*
 * Handles system back presses for one of three owners; for the two nested-navigation variants it
 * either moves up inside the nested graph or, at the graph's start destination, hands the press on
 * to the activity's dispatcher. For the day-tab variant it returns the current tab as the activity
 * result and finishes. Fragment callbacks are created disabled and the owning fragment toggles
 * them; the activity callback starts enabled.
 */
package app.velmedor;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.melverex.pregnancy.activities.DayTabActivity;

/**
 * One callback type serves three owners, chosen by variant: 0 is NavFragment, 1 is
 * app.ui.screens.NavFragment, any other value is DayTabActivity. The owner is cast to match the variant, so
 * a mismatch throws ClassCastException.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final Object owner;
    public final int variant;

    public BackPressedCallback(Fragment fragment, int variant) {
        // Created disabled; the owning fragment turns it on in onResume.
        super(false);
        this.variant = variant;
        this.owner = fragment;
    }

    public BackPressedCallback(DayTabActivity activity) {
        // Enabled at once, so every back press in this activity goes through the result path
        // below.
        super(true);
        variant = 2;
        this.owner = activity;
    }

    @Override
    public void handleOnBackPressed() {
        switch (variant) {
            case 0: {
                NavFragment fragment = (NavFragment) this.owner;
                if (fragment.navController != null && fragment.navController.getCurrentDestination().getId() == fragment.navController.getGraph().getStartDestinationId()) {
                    // Disabling first makes the dispatcher skip this callback and reach the next
                    // enabled one or the activity's default. Without it, the call would re-enter
                    // this method forever. Re-enabling afterward keeps later presses handled here.
                    setEnabled(false);
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                } else {
                    fragment.navController.navigateUp();
                }
                return;
            }
            case 1: {
                app.ui.screens.NavFragment fragment = (app.ui.screens.NavFragment) this.owner;
                if (fragment.navController != null && fragment.navController.getCurrentDestination().getId() == fragment.navController.getGraph().getStartDestinationId()) {
                    setEnabled(false);
                    fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    setEnabled(true);
                } else {
                    fragment.navController.navigateUp();
                }
                return;
            }
            default: {
                Intent intent = new Intent();
                DayTabActivity activity = (DayTabActivity) this.owner;
                // The caller receives the tab that was open, under "data_todo", with RESULT_OK.
                intent.putExtra("data_todo", activity.currentTab);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            }
        }
    }
}
