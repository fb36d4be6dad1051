/*
 * Feeds a ViewPager2 two name pages: position 0 shows boy names and every other position shows
 * girl names. createFragment builds a NamesDataFragment whose arguments carry the namesPosition
 * given to the constructor and the sex string. It also keeps the fragment in fragments under its
 * page index, so a later call for the same position replaces the stored fragment.
 */
package app.names.ui2;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.names.ui.NamesDataFragment;
import app.names.ui.NamesPagerFragment;

public final class NamesPagerAdapter extends FragmentStateAdapter {
    public final SparseArray<Fragment> fragments = new SparseArray<>();
    public final int namesPosition;

    public NamesPagerAdapter(NamesPagerFragment namesPagerFragment, int namesPosition) {
        super(namesPagerFragment);
        this.namesPosition = namesPosition;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int position) {
        String sex;
        if (position == 0) {
            sex = "boy";
        } else {
            sex = "girl";
        }
        Bundle bundle = new Bundle();
        NamesDataFragment namesDataFragment = new NamesDataFragment();
        bundle.putInt("names_position", this.namesPosition);
        bundle.putString("sex_names", sex);
        namesDataFragment.setArguments(bundle);
        // Only fragments created through this adapter are stored here. For example, after pages 0
        // and 1 are created, fragments.get(1) returns the girl page.
        this.fragments.put(position, namesDataFragment);
        return namesDataFragment;
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter, androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return 2;
    }
}
