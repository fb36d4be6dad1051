/*
 * Supplies the two tabs of a weight pager, a list fragment and a chart fragment, with their titles
 * taken from resources. It records the tag each fragment receives when the pager instantiates it.
 * getFragment can then return the live fragment for a position from the FragmentManager.
 */
package com.melverex.pregnancy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.fragments.WeightChartFragment;
import com.melverex.pregnancy.fragments.WeightListFragment;

import java.util.HashMap;
import java.util.Map;

public class WeightTabAdapter extends FragmentPagerAdapter {

  private Resources mResources;
  private FragmentManager mFragmentManager;
  /**
   * Maps position to fragment tag; filled in instantiateItem and empty until the pager creates
   * pages.
   */
  private Map<Integer, String> mFragmentTags;

  public WeightTabAdapter(FragmentManager fm, Context context) {
    super(fm);
    mResources = context.getResources();
    mFragmentManager = fm;
    mFragmentTags = new HashMap<>();
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        return new WeightListFragment();
      case 1:
        return new WeightChartFragment();
    }
    return null;
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 0:
        return mResources.getString(R.string.title_weight_data);
      case 1:
        return mResources.getString(R.string.title_weights_chart);
    }
    return null;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The base class may return an existing fragment here rather than calling getItem, so the tag
    // is recorded in both cases.
    Object obj = super.instantiateItem(container, position);
    if (obj instanceof Fragment) {
      // record the fragment tag here.
      Fragment f = (Fragment) obj;
      String tag = f.getTag();
      mFragmentTags.put(position, tag);
    }
    return obj;
  }

  /**
   * Returns null for a position not yet instantiated; otherwise it looks up by tag, which can
   * still yield null if the manager no longer holds that fragment.
   */
  public Fragment getFragment(int position) {
    String tag = mFragmentTags.get(position);
    if (tag == null) {
      return null;
    }
    return mFragmentManager.findFragmentByTag(tag);
  }
}
