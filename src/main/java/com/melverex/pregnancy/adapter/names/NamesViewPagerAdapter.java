/*
 * Supplies a ViewPager2 with two name-list pages, boys at position 0 and girls at position 1, each
 * a NamesDataFragment for the same category.
 */
package com.melverex.pregnancy.adapter.names;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melverex.pregnancy.fragments.names.NamesDataFragment;

public class NamesViewPagerAdapter extends FragmentStateAdapter {
	/**
	 * Records each fragment as it is created so getFragment can reach it later; SparseArray.get
	 * returns null for a page that has not been created yet.
	 */
	private final SparseArray<NamesDataFragment> fragmentMap = new SparseArray<>();
	private int category;

	public NamesViewPagerAdapter(@NonNull Fragment fragment, int category) {
		super(fragment);
		this.category = category;
	}

	@NonNull
	@Override public Fragment createFragment(int position) {
		String sex = (position == 0) ? "boy" : "girl";
		NamesDataFragment fragment = NamesDataFragment.newInstance(category, sex);
		fragmentMap.put(position, fragment);
		return fragment;
	}

	public NamesDataFragment getFragment(int position) {
		return fragmentMap.get(position);
	}

	@Override public int getItemCount() {
		return 2;
	}
}
