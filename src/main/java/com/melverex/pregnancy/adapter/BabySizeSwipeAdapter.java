/*
 * Supplies a ViewPager with 41 pages, indices 0 to 40, each a fresh BabySizeFragment that receives
 * its page index through its arguments. The state-saving base class may destroy off-screen
 * fragments and restore them later.
 */
package com.melverex.pregnancy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melverex.pregnancy.fragments.BabySizeFragment;

public class BabySizeSwipeAdapter extends FragmentStatePagerAdapter {

    private Resources mResources;
    int totalWeeks = 41;

    public BabySizeSwipeAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.mResources = context.getResources();
    }

    @Override
    public Fragment getItem(int i) {
        Bundle args = new Bundle();
        // BabySizeFragment must read this same key. The third page, for example, receives 2.
        args.putInt("positionweekbabysize", i);
        BabySizeFragment babySizeFragment = new BabySizeFragment();
        babySizeFragment.setArguments(args);
        return babySizeFragment;
    }

    @Override
    public int getCount() {
        return totalWeeks;
    }
}
