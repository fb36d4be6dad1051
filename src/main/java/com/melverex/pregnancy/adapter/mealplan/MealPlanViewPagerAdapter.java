/*
 * Supplies four ViewPager2 pages: three MealPlanDataFragment pages built from the yesterday, today
 * and tomorrow values, then one MealPlanMoreNavHostFragment. When the nav host page is created,
 * its navigation controller LiveData is stored under its position. Callers read that stored value
 * through getNavControllerMap.
 */
package com.melverex.pregnancy.adapter.mealplan;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melverex.pregnancy.fragments.mealplan.MealPlanDataFragment;
import com.melverex.pregnancy.fragments.mealplan.MealPlanMoreNavHostFragment;

import java.util.HashMap;

public class MealPlanViewPagerAdapter extends FragmentStateAdapter {

    /**
     * Keyed by page position; only position 3 is ever added, and each new creation of that page
     * replaces the earlier entry.
     */
    private HashMap<Integer, LiveData<NavController>> navControllerMap;
    private int yesterday, today, tomorrow;

    public MealPlanViewPagerAdapter(FragmentActivity fa, int yesterday, int today, int tomorrow) {
        super(fa);
        this.yesterday = yesterday;
        this.today = today;
        this.tomorrow = tomorrow;
        navControllerMap = new HashMap<>();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return MealPlanDataFragment.newInstance(yesterday);
            case 1:
                return MealPlanDataFragment.newInstance(today);
            case 2:
                return MealPlanDataFragment.newInstance(tomorrow);
            case 3:

                MealPlanMoreNavHostFragment mealPlanGuideNavHostFragment = new MealPlanMoreNavHostFragment();
                // Stored when the page is created, so until ViewPager2 requests page 3 the map
                // holds no entry.
                navControllerMap.put(position, mealPlanGuideNavHostFragment.getMoreNavController());

                return mealPlanGuideNavHostFragment;
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at four, matching cases 0 to 3 in createFragment.
        return 4;
    }

    public HashMap<Integer, LiveData<NavController>> getNavControllerMap() {
        return navControllerMap;
    }


}
