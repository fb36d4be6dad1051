/*
 * On click, marks UziActivity's second tab as the chosen one and swaps its pager over to
 * fullWeekAdapter, keeping the current page index.
 */
package app.listeners3;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.melverex.pregnancy.activities.UziActivity;

import com.melverex.pregnancy.R;

public final class UziSecondTabClickListener implements View.OnClickListener {

    public final UziActivity activity;

    public UziSecondTabClickListener(UziActivity uziActivity) {
        this.activity = uziActivity;
    }

    @Override
    public void onClick(View view) {
        UziActivity mainActivity = this.activity;

        // The second tab gets the selected background and black text, and the first gets the
        // unselected background and white text, the reverse of UziFirstTabClickListener.
        mainActivity.prevButton.setBackgroundResource(com.melverex.pregnancy.R.drawable.drawable_main_tabs_prev_button_unselected);
        mainActivity.nextButton.setBackgroundResource(com.melverex.pregnancy.R.drawable.drawable_main_tabs_next_button_selected);
        mainActivity.prevButton.setTextColor(ContextCompat.getColor(mainActivity, R.color.white));
        mainActivity.nextButton.setTextColor(ContextCompat.getColor(mainActivity, R.color.black));

        // The index is captured before setAdapter and restored after it, so switching adapters
        // keeps the same page index. That index must be valid in fullWeekAdapter.
        int index = mainActivity.viewPager.getCurrentItem();
        mainActivity.viewPager.setAdapter(mainActivity.fullWeekAdapter);
        mainActivity.viewPager.setCurrentItem(index);
    }
}
