package app.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ui.screens.NavFragment;
import app.ui.screens.ShopListFragment;

import java.util.HashMap;

/**
 * Supplies the two pages of the shop screen: the shopping list at position 0 and a NavFragment at
 * position 1. When page 1 is created, that fragment's navControllerLiveData is stored in
 * fragmentRefs under key 1, so fragmentRefs must be assigned before that page is requested.
 */
public final class ShopPagerAdapter extends FragmentStateAdapter {

    public HashMap fragmentRefs;

    @Override
    public final int getItemCount() {
        // The page count is fixed at 2, so createFragment is only asked for positions 0 and 1.
        return 2;
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new ShopListFragment();
            case 1:
                NavFragment fragment = new NavFragment();
                this.fragmentRefs.put(position, fragment.navControllerLiveData);
                return fragment;
            default:
                return null;
        }
    }

    public ShopPagerAdapter(FragmentActivity activity) {
        super(activity);
    }
}
