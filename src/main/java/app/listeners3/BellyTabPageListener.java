/*
 * Keeps BellyTabActivity's title in step with its pager: each selected page becomes a week number
 * by weeksDisplayMode and is appended to titleBase, with maxWeek used from page 41 on.
 */
package app.listeners3;

import androidx.viewpager2.widget.ViewPager2;

import selection.SelectionBuilder;

import com.melverex.pregnancy.activities.BellyTabActivity;

public final class BellyTabPageListener extends ViewPager2.OnPageChangeCallback {

    public final BellyTabActivity activity;

    public BellyTabPageListener(BellyTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        BellyTabActivity activity = this.activity;

        // "full" gives position and "current" gives position + 1; "current" wins when both appear.
        // Page 4 in "current" mode titles "<titleBase> 5".
        int targetWeek = 0;
        if (activity.weeksDisplayMode.contains("full")) {
            targetWeek = position;
        }
        if (activity.weeksDisplayMode.contains("current")) {
            targetWeek = position + 1;
        }

        if (position >= 0 && position < 41) {
            activity.setTitle(activity.titleBase + " " + targetWeek);
        } else if (position >= 41) {
            activity.setTitle(activity.titleBase + " " + activity.maxWeek);
        } else {
            activity.setTitle(SelectionBuilder.concat(new StringBuilder(), activity.titleBase, " 0"));
        }
    }
}
