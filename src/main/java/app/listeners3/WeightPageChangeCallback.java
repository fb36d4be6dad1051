/*
 * Shows the add button on every weight pager page except position 1, where it is hidden. It acts
 * only when a page becomes selected, not while a swipe is in progress.
 */
package app.listeners3;

import androidx.viewpager2.widget.ViewPager2;

import com.melverex.pregnancy.activities.WeightActivity;

/**
 * Listens to weight pager swipes to show or hide the floating add button contextually.
 */
public final class WeightPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final WeightActivity activity;

    public WeightPageChangeCallback(WeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        WeightActivity activity = this.activity;
        // Only position 1 hides the button. Every other position, including any added later, shows
        // it.
        switch (position) {
            case 1:
                activity.addButton.hide();
                break;
            default:
                activity.addButton.show();
                break;
        }
    }
}
