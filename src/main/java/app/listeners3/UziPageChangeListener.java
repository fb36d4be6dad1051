/*
 * Retitles UziActivity whenever its pager selects a page: babySizeTitle followed by the page's
 * week number, with maxWeek shown instead for pages outside 0 to 40.
 */
package app.listeners3;

import androidx.viewpager2.widget.ViewPager2;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.UziActivity;

public final class UziPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final UziActivity activity;

    public UziPageChangeListener(UziActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        UziActivity activity1 = this.activity;

        // The week is i in "full" mode and i + 1 in "current" mode, as UziActivity labels its pages.
        int weekNumber = 0;
        // With both words in displayMode, "current" wins because it is checked last; with neither
        // word the week stays 0.
        if (activity1.displayMode.contains("full")) {
            weekNumber = i;
        }
        if (activity1.displayMode.contains("current")) {
            weekNumber = i + 1;
        }

        // Page 7 gives week 7 in "full" mode and 8 in "current" mode. Page 41 or a negative page
        // falls to the maxWeek title.
        if (i >= 0 && i < 41) {
            activity1.setTitle(activity1.getString(R.string.babySizeTitle) + " " + weekNumber);
        } else {
            activity1.setTitle(activity1.getString(R.string.babySizeTitle) + " " + activity1.maxWeek);
        }
    }
}
