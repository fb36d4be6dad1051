/*
 * Hosts the shop's tabbed pages: a ViewPager filled by ShopTabPagerAdapter and mirrored by a
 * TabLayout. The pages are child fragments, and Back is forwarded to the fragment of the visible
 * tab, which is cast to OnBackPressListener. Each time a page is selected, the pager adapter is
 * told to refresh shortly afterwards.
 */
package com.melverex.pregnancy.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.ShopListActivity;
import com.melverex.pregnancy.adapter.ShopTabPagerAdapter;
import com.melverex.pregnancy.interfaces.OnBackPressListener;
import com.melverex.pregnancy.interfaces.UpdateFragment;

public class ShopCarouselFragment extends Fragment implements UpdateFragment, ViewPager.OnPageChangeListener {

    private FloatingActionButton fab_shop;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private ShopTabPagerAdapter tabAdapter;

    public ShopCarouselFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_shop_carousel, container, false);

        if (getActivity() != null) {
            fab_shop = ((ShopListActivity) getActivity()).getFab_shop();
        }

        tabLayout = rootView.findViewById(R.id.shopTabs);
        mViewPager = rootView.findViewById(R.id.viewPagerShopList);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The child fragment manager makes the pages nested fragments of this one. This runs after
        // onCreateView, so mViewPager and tabLayout are already found.
        tabAdapter = new ShopTabPagerAdapter(getResources(), getChildFragmentManager());
        mViewPager.setAdapter(tabAdapter);

        // Builds the tabs from the adapter's pages and keeps tab selection in step with swipes.
        tabLayout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(this);

    }

    @Override
    public void update() {

    }

    public boolean onBackPressed() {
        // Returns false when no fragment is registered for the current tab; otherwise the page's
        // own onBackPressed decides the result.
        OnBackPressListener currentFragment = (OnBackPressListener) tabAdapter.getRegisteredFragment(mViewPager.getCurrentItem());

        if (currentFragment != null) {
            return currentFragment.onBackPressed();
        }

        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Posts the refresh 300 ms later through a Handler on the calling thread's looper, which
        // here is the UI thread that delivers page events.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.getAdapter().notifyDataSetChanged();
            }
        }, 300);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
