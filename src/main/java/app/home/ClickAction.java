/*
 * Runs one of WeekFragment's card actions, chosen by the integer code given at construction, when
 * executed as a Runnable. Codes 0, 1, 2, 4, 5 and 6 build an intent for a detail activity, fill
 * its extra from the fragment's pregnancyDays or pregnancyWeek, and hand it to
 * fragment.launchIntent. Code 3 asks the fragment's ad controller to load an ad, and every other
 * code opens UziActivity with the current week.
 */
package app.home;

import android.content.Intent;

import com.melverex.pregnancy.activities.BabySizeActivity;
import com.melverex.pregnancy.activities.BellyTabActivity;
import com.melverex.pregnancy.activities.DayActivity;
import com.melverex.pregnancy.activities.DevelopmentActivity;
import com.melverex.pregnancy.activities.MealPlanActivity;
import com.melverex.pregnancy.activities.UziActivity;
import com.melverex.pregnancy.activities.WeekActivity;

public final class ClickAction implements Runnable {
    public final WeekFragment fragment;
    /**
     * Read only in run(); any value outside 0 to 6 falls to the UziActivity branch.
     */
    public final int action;

    public ClickAction(WeekFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // pregnancyDays and pregnancyWeek are read when run executes, not when the action is
        // built, so the extras carry the fragment's values at that moment.
        switch (action) {
            case 0: {
                Intent intent = new Intent(fragment.getActivity(), MealPlanActivity.class);
                intent.putExtra("extra_position_day", fragment.pregnancyDays);
                fragment.launchIntent(intent);
                break;
            }

            case 1: {
                Intent intent = new Intent(fragment.getActivity(), DayActivity.class);
                intent.putExtra("extra_position_day", fragment.pregnancyDays);
                fragment.launchIntent(intent);
                break;
            }

            case 2: {
                Intent intent = new Intent(fragment.getActivity(), WeekActivity.class);
                intent.putExtra("extra_position_week", fragment.pregnancyWeek);
                fragment.launchIntent(intent);
                break;
            }

            case 3:
                // An ad loads only while the fragment is added and visible and its adController is
                // set; otherwise code 3 does nothing.
                if (fragment.isVisible() && fragment.isAdded()) {
                    if (fragment.adController != null) fragment.adController.loadAd();
                }
                break;

            case 4: {
                Intent intent = new Intent(fragment.getActivity(), BellyTabActivity.class);
                intent.putExtra("extra_position_week_belly", fragment.pregnancyWeek);
                fragment.launchIntent(intent);
                break;
            }

            case 5: {
                Intent intent = new Intent(fragment.getActivity(), BabySizeActivity.class);
                intent.putExtra("extra_position_week_baby_size", fragment.pregnancyWeek);
                fragment.launchIntent(intent);
                break;
            }

            case 6:
                fragment.launchIntent(new Intent(fragment.getActivity(), DevelopmentActivity.class));
                break;

            default: {
                Intent intent = new Intent(fragment.getActivity(), UziActivity.class);
                intent.putExtra("extra_position_week_uzi", fragment.pregnancyWeek);
                fragment.launchIntent(intent);
                break;
            }
        }
    }
}
