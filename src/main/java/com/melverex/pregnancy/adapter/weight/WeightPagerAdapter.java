/*
 * Backs a two-page ViewPager2: position 0 builds a new WeightListFragment and position 1 a new
 * WeightChartFragment, each created when the pager asks for that page.
 */
package com.melverex.pregnancy.adapter.weight;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melverex.pregnancy.fragments.weight.WeightChartFragment;
import com.melverex.pregnancy.fragments.weight.WeightListFragment;

public class WeightPagerAdapter extends FragmentStateAdapter {

    public WeightPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // getItemCount returns 2, so the pager only asks for positions 0 and 1.
        switch (position) {
            case 0:
                return new WeightListFragment();
            case 1:
                return new WeightChartFragment();
            default:
                return null;
        }

    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
