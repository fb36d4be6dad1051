package com.melverex.pregnancy.adapter;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.ToDoCategoriesFragment;
import com.melverex.pregnancy.fragments.ToDoListFragment;
import com.melverex.pregnancy.interfaces.UpdateFragment;

/**
 * Two tabs of ToDoListActivity: the user's to-do list at 0 and the tasks by category at 1. The
 * pages reach the UpdateFragment host themselves, in onAttach.
 */
public class ToDoTabAdapterNew extends FragmentStatePagerAdapter {
    private Resources mResources;

    public ToDoTabAdapterNew(FragmentManager manager, Context context, UpdateFragment updateFragment) {
        super(manager);
        mResources = context.getResources();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ToDoListFragment();
            case 1:
                return new ToDoCategoriesFragment();
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mResources.getString(R.string.title_todo_list);
            case 1:
                return mResources.getString(R.string.title_todo_categories);
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the host's update() (notifyDataSetChanged) recreate both pages, so
        // they re-read their data.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
