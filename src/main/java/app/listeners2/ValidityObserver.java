/*
 * Updates the onboarding next button while a page stays open, based on the view-model answer it
 * observes. Mode 0 expects String values and acts on the choice page, mode 1 expects Integer
 * values and acts on the method page, and any other mode expects Long values and acts on the
 * calendar page. A null value disables the button and any other value enables it.
 */
package app.listeners2;

import androidx.lifecycle.Observer;
import androidx.navigation.NavDestination;

import com.melverex.pregnancy.OnBoarding2;
import com.melverex.pregnancy.R;

public final class ValidityObserver implements Observer {
    /**
     * Must match the type of the LiveData being observed; otherwise the cast in onChanged throws
     * ClassCastException.
     */
    public final int mode;
    public final OnBoarding2 onBoarding;

    public ValidityObserver(OnBoarding2 onBoarding, int i) {
        mode = i;
        this.onBoarding = onBoarding;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                {
                    String str = (String) obj;
                    OnBoarding2 onBoarding = this.onBoarding;
                    NavDestination current = onBoarding.navController.getCurrentDestination();
                    // Changes that arrive while another page is shown, or before any destination
                    // exists, leave the button as it is, so clearing answers in
                    // NavDestinationListener cannot disable a different page's button.
                    if (current != null && current.getId() == R.id.welcomeChoiceFragment) {
                        onBoarding.setNextEnabled(str != null);
                    }
                    break;
                }
            case 1:
                {
                    Integer num = (Integer) obj;
                    OnBoarding2 onBoarding = this.onBoarding;
                    NavDestination current = onBoarding.navController.getCurrentDestination();
                    if (current != null && current.getId() == R.id.welcomeMethodFragment) {
                        onBoarding.setNextEnabled(num != null);
                    }
                    break;
                }
            default:
                {
                    Long l = (Long) obj;
                    OnBoarding2 onBoarding = this.onBoarding;
                    NavDestination current = onBoarding.navController.getCurrentDestination();
                    if (current != null && current.getId() == R.id.welcomeCalendarV2Fragment) {
                        onBoarding.setNextEnabled(l != null);
                    }
                    break;
                }
        }
    }
}
