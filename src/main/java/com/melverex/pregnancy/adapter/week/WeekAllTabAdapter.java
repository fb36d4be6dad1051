/*
 * Feeds ViewPager2 one WeekTabFragment per page, each built through WeekTabFragment.newInstance
 * from the page's zero-based position.
 */
package com.melverex.pregnancy.adapter.week;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melverex.pregnancy.fragments.week.WeekTabFragment;

/**
 * An adapter which is responsible for all week pages in ViewPager2
 */
public class WeekAllTabAdapter extends FragmentStateAdapter {
    /**
     * Page count returned by getItemCount, so newInstance receives positions 0 through 41.
     */
    int totalWeeks = 42;

    public WeekAllTabAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return WeekTabFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return totalWeeks;
    }
}
