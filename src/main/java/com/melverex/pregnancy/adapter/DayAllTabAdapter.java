/*
 * Supplies a ViewPager2 with 295 day pages, positions 0 to 294, each a DayTabFragment built by
 * newInstance from its position. The FragmentStateAdapter base class creates, keeps and restores
 * those fragments itself.
 */
package com.melverex.pregnancy.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melverex.pregnancy.fragments.DayTabFragment;

public class DayAllTabAdapter extends FragmentStateAdapter {

    int totalDays = 295;

    public DayAllTabAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Return a NEW fragment instance in createFragment(int)
        Fragment frag = DayTabFragment.newInstance(position);
        return frag;
    }

    @Override
    public int getItemCount() {
        return totalDays;
    }

}
