/*
 * Provides the two tabs of a calendar screen. Index 0 is a CalendarFragment titled with the
 * visits-calendar string, and index 1 is a CalendarListFragment titled with the notes string.
 * Because getCount returns 2, getItem and getPageTitle are asked only for those two indices.
 */
package com.melverex.pregnancy.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.CalendarFragment;
import com.melverex.pregnancy.fragments.CalendarListFragment;

import java.util.HashMap;
import java.util.Map;

public class CalendarTabAdapter extends FragmentStatePagerAdapter {

    private Resources mResources;
    private FragmentManager mFragmentManager;
    private Map<Integer, String> mFragmentTags;

    public CalendarTabAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.mResources = context.getResources();
        this.mFragmentManager = fragmentManager;
        mFragmentTags = new HashMap<Integer, String>();
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                Fragment calendarFragment = new CalendarFragment();
                return calendarFragment;
            case 1:
                Fragment calendarListFragment = new CalendarListFragment();
                return calendarListFragment;

        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mResources.getString(R.string.title_visits_calendar);
            case 1:
                return mResources.getString(R.string.title_notes);
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the ViewPager that no existing fragment keeps its place. A
        // notifyDataSetChanged call therefore makes it discard and recreate both tabs instead of
        // reusing them.
        return POSITION_NONE;
    }

}
