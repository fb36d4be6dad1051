/*
 * Supplies the two tabs of the shop screen: position 0 is ShopListFragment and position 1 is
 * ShopParentFragment, with titles from string resources. A SparseArray tracks the fragments
 * currently instantiated, filled in instantiateItem and cleared in destroyItem, so callers can
 * reach a live tab through getRegisteredFragment. Because getItemPosition always returns
 * POSITION_NONE, each notifyDataSetChanged makes the pager destroy and recreate its pages.
 */
package com.melverex.pregnancy.adapter;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.ShopListFragment;
import com.melverex.pregnancy.fragments.ShopParentFragment;

public class ShopTabPagerAdapter extends FragmentStatePagerAdapter {
    private Resources mResources;
    /**
     * Holds only pages between instantiateItem and destroyItem; a lookup for a position not
     * currently instantiated returns null.
     */
    SparseArray<Fragment> registeredFragments = new SparseArray<>();

    public ShopTabPagerAdapter(Resources resources, FragmentManager manager) {
        super(manager);
        mResources = resources;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ShopListFragment();
            case 1:
                return new ShopParentFragment();
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return mResources.getString(R.string.title_shop_buy);
            case 1:
                return mResources.getString(R.string.title_shop_product);
            default:
                return null;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treats every page as changed, so refreshing the adapter rebuilds both fragments instead
        // of reusing them.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from saved state instead of a new one
        // from getItem; registering here captures either.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Nullable
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle, which return null for any other
        // position.
        return 2;
    }
}
