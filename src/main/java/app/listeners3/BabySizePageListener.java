/*
 * Keeps BabySizeActivity's title and shown week in step with its pager. Each selected page is
 * turned into a week number according to weeksDisplayMode, and the title is set to babySizeTitle
 * plus that week. The activity is then told which week page to show. Pages below 3 snap the pager
 * back to page 3, and pages from 41 up are shown as week 40.
 */
package app.listeners3;

import androidx.viewpager2.widget.ViewPager2;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.BabySizeActivity;

public final class BabySizePageListener extends ViewPager2.OnPageChangeCallback {

    public final BabySizeActivity activity;

    public BabySizePageListener(BabySizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        BabySizeActivity activity = this.activity;

        // "current" is checked last, so when weeksDisplayMode holds both words the week is
        // position + 1; with neither word it stays 0.
        int targetWeek = 0;
        if (activity.weeksDisplayMode.contains("full")) {
            targetWeek = position;
        }
        if (activity.weeksDisplayMode.contains("current")) {
            targetWeek = position + 1;
        }

        // Example: page 10 in "current" mode gives week 11, titled only if minWeek is at most 11,
        // then showWeek(10); page 1 titles with minWeek and moves the pager to page 3.
        if (position >= 3 && position < 41) {
            if (targetWeek >= activity.minWeek) {
                activity.setTitle(activity.getString(R.string.babySizeTitle) + " " + com.bumptech.glide.NumberFormatting.formatCount(targetWeek));
            }
            activity.showWeek(position);
        } else if (position >= 41) {
            activity.setTitle(activity.getString(R.string.babySizeTitle) + " " + com.bumptech.glide.NumberFormatting.formatCount(activity.maxWeek));
            activity.showWeek(40);
        } else {
            activity.setTitle(activity.getString(R.string.babySizeTitle) + " " + com.bumptech.glide.NumberFormatting.formatCount(activity.minWeek));
            activity.pager.setCurrentItem(3);
            activity.showWeek(3);
        }
    }
}
