package app.listeners2;

import android.content.DialogInterface;

import com.melverex.pregnancy.OnBoarding2;

/**
 * Handles both buttons of an onboarding dialog with one class, where which, fixed at construction,
 * decides the action. The button index passed to onClick is ignored.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final OnBoarding2 onBoarding;

    public DialogClickListener(OnBoarding2 onBoarding2, int i) {
        which = i;
        onBoarding = onBoarding2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int __) {
        switch (which) {
            // Value 0 records the "pregnant" state first, so the next screen already sees it, then
            // navigates.
            case 0 -> {
                OnBoarding2 onBoarding2 = onBoarding;
                onBoarding2.viewModel.pregnancyState.setValue("pregnant");
                onBoarding2.navController.navigate(2131361853);
            }
            // Every other value navigates to the same destination and leaves pregnancyState as it
            // was.
            default -> {
                OnBoarding2 onBoarding2 = onBoarding;
                onBoarding2.navController.navigate(2131361853);
            }
        }
    }
}
