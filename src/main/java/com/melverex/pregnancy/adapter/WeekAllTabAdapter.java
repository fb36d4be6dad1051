/*
 * Supplies ViewPager2 with one WeekTabFragment per page, built from the zero-based page position;
 * the page count is fixed at 42 in the constructor.
 */
package com.melverex.pregnancy.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melverex.pregnancy.fragments.WeekTabFragment;

public class WeekAllTabAdapter extends FragmentStateAdapter {

    int totalWeeks;

    public WeekAllTabAdapter(FragmentActivity activity) {
        super(activity);
        totalWeeks = 42;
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
