package app.listeners3;

import androidx.viewpager2.widget.ViewPager2;

import com.melverex.pregnancy.activities.ToDoActivity;

/**
 * Calls one of two fab methods depending on the selected page.
 */
public final class ToDoPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ToDoActivity activity;

    public ToDoPageChangeCallback(ToDoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);

        // Page index 2 calls fab.f(true); every other page calls fab.d(true).
        if (position == 2) this.activity.fab.f(true);
        else this.activity.fab.d(true);
    }
}
