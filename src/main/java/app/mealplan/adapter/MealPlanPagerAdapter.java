/*
 * Supplies exactly four pages to a ViewPager2. Positions 0 to 2 are VelmeDorFragment instances
 * built from firstType, secondType and thirdType, which must be set before those pages are
 * created. Position 3 is a NavFragment whose navControllerData is stored in the fragments map
 * under key 3.
 */
package app.mealplan.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.velmedor.VelmeDorFragment;
import app.velmedor.NavFragment;

import java.util.HashMap;

public final class MealPlanPagerAdapter extends FragmentStateAdapter {

    public int firstType, secondType, thirdType;
    public HashMap fragments;

    public MealPlanPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return VelmeDorFragment.newInstance(firstType);

            case 1:
                return VelmeDorFragment.newInstance(secondType);

            case 2:
                return VelmeDorFragment.newInstance(thirdType);

            case 3:
                NavFragment navFragment = new NavFragment();
                // fragments must be assigned before page 3 is created. If the page is created
                // again, the new fragment's data replaces the map entry.
                fragments.put(position, navFragment.navControllerData);
                return navFragment;
        }
        // Only reached for a position outside 0 to 3, which getItemCount's fixed 4 excludes.
        return null;
    }

    @Override
    public final int getItemCount() {
        return 4;
    }
}
