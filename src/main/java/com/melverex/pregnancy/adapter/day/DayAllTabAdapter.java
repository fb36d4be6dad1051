/*
 * Supplies a ViewPager2 with one DayTabFragment page per day index, building each page on demand
 * from its position.
 */
package com.melverex.pregnancy.adapter.day;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.melverex.pregnancy.fragments.day.DayTabFragment;

public class DayAllTabAdapter extends FragmentStateAdapter {

    private TabLayout tabLayout;
    /**
     * Fixed page count, so positions run from 0 to 294 and each one is passed unchanged to
     * DayTabFragment.newInstance.
     */
    int totalDays = 295;

    public DayAllTabAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return DayTabFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return totalDays;
    }
}
