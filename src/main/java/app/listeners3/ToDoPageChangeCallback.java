/*
 * Ties the visibility of the activity's fab to the selected ViewPager2 page. The callback reads
 * activity.fab on each selection, so fab must be assigned before the first page is selected.
 */
package app.listeners3;

import androidx.viewpager2.widget.ViewPager2;

import com.melverex.pregnancy.activities.ToDoActivity;

public final class ToDoPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ToDoActivity activity;

    public ToDoPageChangeCallback(ToDoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);

        // Page index 2 calls fab.show(); every other page calls fab.hide().
        if (position == 2) this.activity.fab.show();
        else this.activity.fab.hide();
    }
}
