/*
 * Supplies the two pages of a ViewPager2. Page 0 is the to-buy list; page 1 is a navigation host
 * whose NavController LiveData is stored by page position, so callers can read it through
 * getNavControllerMap.
 */
package com.melverex.pregnancy.adapter.shop;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melverex.pregnancy.fragments.shop.ShopListNavHostFragment;
import com.melverex.pregnancy.fragments.shop.ShopToBuyFragment;

import java.util.HashMap;

public class ShopViewPagerAdapter extends FragmentStateAdapter {


    /**
     * Filled in createFragment, so the entry for page 1 exists only after that page has been
     * created, and creating the page again overwrites it.
     */
    private HashMap<Integer, LiveData<NavController>> navControllerMap = new HashMap<>();

    public ShopViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);

    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        switch(position) {
            case 0:
                fragment = new ShopToBuyFragment();
                break;
            case 1:
                ShopListNavHostFragment navHost = new ShopListNavHostFragment();
                LiveData<NavController> liveData = navHost.getListNavController();
                navControllerMap.put(position, liveData);
                fragment = navHost;
                break;
            default:
                // Not reached while getItemCount returns 2, since the only positions are 0 and 1.
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    public HashMap<Integer, LiveData<NavController>> getNavControllerMap() {
        // Returns the map itself, not a copy.
        return navControllerMap;
    }
}
