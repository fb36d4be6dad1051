/*
 * Supplies a ViewPager2 with one BabySizeFragment per page, and gives each fragment its zero-based
 * page index through its arguments Bundle.
 */
package com.melverex.pregnancy.adapter.babysize;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melverex.pregnancy.fragments.babysize.BabySizeFragment;

public class BabySizePagerAdapter extends FragmentStateAdapter {

    /**
     * Fixed page count, so positions run from 0 to 40.
     */
    private int totalWeeks = 41;

    public BabySizePagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        // The index goes into the fragment's arguments under this key, and arguments are kept when
        // the framework re-creates the fragment.
        bundle.putInt("positionweekbabysize", position);
        BabySizeFragment babySizeFragment = new BabySizeFragment();
        babySizeFragment.setArguments(bundle);
        return babySizeFragment;
    }

    @Override
    public int getItemCount() {
        return totalWeeks;
    }
}
