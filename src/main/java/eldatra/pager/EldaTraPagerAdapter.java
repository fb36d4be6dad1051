/*
 * Supplies ViewPager2 pages whose fragment class depends on pageType, which is fixed at
 * construction. pageType 0 gives baby size pages, 1 day info pages, 2 week image pages, 3 cycle
 * image pages, and any other value week pages. Each page gets its index under a per-type argument
 * key, and types 2 and 3 share "positionweekuzi". For example, page 5 with pageType 2 gets
 * positionweekuzi = 5. count is assigned from outside. It starts at 0, so no pages exist until it
 * is set.
 */
package eldatra.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.fragments.WeekBabySizeFragment;
import ui.cycle.CycleImageFragment;
import ui.cycle.WeekImageFragment;
import app.day.DayInfoFragment;
import app.weekview.WeekFragment;

public final class EldaTraPagerAdapter extends FragmentStateAdapter {
    /**
     * Public and mutable, and read afresh by getItemCount on every call.
     */
    public int count;
    public final int pageType;

    public EldaTraPagerAdapter(FragmentActivity activity, int pageType) {
        super(activity);
        this.pageType = pageType;
    }

    @Override
    public final Fragment createFragment(int i) {
        // A new fragment with new arguments is built on every call, and the index i becomes that
        // page's argument.
        switch (this.pageType) {
            case 0:
                Bundle args = new Bundle();
                args.putInt("positionweekbabysize", i);
                WeekBabySizeFragment fragment = new WeekBabySizeFragment();
                fragment.setArguments(args);
                return fragment;
            case 1:
                Fragment fragmen = new DayInfoFragment();
                Bundle arg = new Bundle();
                arg.putInt("positionday", i);
                fragmen.setArguments(arg);
                return fragmen;
            case 2:
                Bundle args3 = new Bundle();
                args3.putInt("positionweekuzi", i);
                WeekImageFragment weekImg = new WeekImageFragment();
                weekImg.setArguments(args3);
                return weekImg;
            case 3:
                Bundle args4 = new Bundle();
                args4.putInt("positionweekuzi", i);
                CycleImageFragment cycle = new CycleImageFragment();
                cycle.setArguments(args4);
                return cycle;
            default:
                Fragment weekFragment = new WeekFragment();
                Bundle args2 = new Bundle();
                args2.putInt("position_week", i);
                weekFragment.setArguments(args2);
                return weekFragment;
        }
    }

    @Override
    public final int getItemCount() {
        // Every branch returns count, so pageType never changes the page total.
        switch (pageType) {
            case 0:
                return count;
            case 1:
                return count;
            case 2:
                return count;
            case 3:
                return count;
            default:
                return count;
        }
    }
}
