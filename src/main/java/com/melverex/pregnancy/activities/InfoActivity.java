/*
 * Hosts the info screens in one container, showing either a category list or a detail page. A list
 * selection arrives through onListSelected and swaps in a detail fragment on the back stack, so
 * Back returns to the list. When the activity is launched with the extra_info_position extra, it
 * opens straight on a detail page instead.
 */
package com.melverex.pregnancy.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.categories.DetailFragment;
import app.categories.CategoryListFragment;

import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

public class InfoActivity extends BaseSplitActivity implements OnListCategorySelectedListener {

	@Override
	public final void onListSelected(int position) {
		Bundle args = new Bundle();
        args.putInt("info_position", position);

		// Only detailBundle is attached to the fragment; it carries the tapped position under
		// info_position.
		Bundle detailBundle = new Bundle();
        Fragment newFragment = new DetailFragment();
        detailBundle.putInt("info_position", position);
        newFragment.setArguments(detailBundle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();        
        fragmentTransaction.replace(R.id.info_category, newFragment, "Info_Detail_Fragment");
        // Adding the replace to the back stack lets Back restore the list rather than leave the
        // activity.
        fragmentTransaction.addToBackStack(null);
        // Commit the transaction
        if (fragmentManager.isStateSaved()) {
        	fragmentTransaction.commitAllowingStateLoss();
        } else {
        	fragmentTransaction.commit();
        }
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);
        // Load main view
        setContentView(R.layout.activity_info);
        setSupportActionBar(findViewById(R.id.toolbar));

        // Only the presence of the extra matters here: its value is not read, and the detail
        // fragment gets no arguments.
        String pos = getIntent().getStringExtra("extra_info_position");
        // A fragment is added only on a fresh start. On recreation the fragment manager restores
        // the previous fragment, and adding another would stack a duplicate.
        if(pos != null && savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment newFragment = new DetailFragment();
            fragmentTransaction.add(R.id.info_category, newFragment, "Info_Detail_Fragment");
            fragmentTransaction.commit();
        }
		else if (savedInstanceState == null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment newFragmentList = new CategoryListFragment();
            fragmentTransaction.add(R.id.info_category, newFragmentList, "Info_List_Fragment");
            fragmentTransaction.commit();

        }
	}


	@Override
    public final boolean onSupportNavigateUp() {
        this.getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
