/*
 * Supplies ViewPager2 with 41 pages, each a new Uzi2DFragment whose arguments carry its zero-based
 * page position under the "positionweekuzi" key.
 */
package com.melverex.pregnancy.adapter.uzi;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melverex.pregnancy.fragments.uzi.Uzi2DFragment;

public class Uzi2DPagerAdapter extends FragmentStateAdapter {
    /**
     * Page count returned by getItemCount, so positions run 0 through 40.
     */
    private int totalWeeks = 41;

    public Uzi2DPagerAdapter(@NonNull FragmentActivity fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        Bundle bundle = new Bundle();
        bundle.putInt("positionweekuzi", position);
        Fragment fragment = new Uzi2DFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return totalWeeks;
    }
}
