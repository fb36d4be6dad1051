/*
 * Hosts the baby-names screens in content_frame. A NamesListFragment is added on a fresh start.
 * onListSelected swaps it for a NamesPagerFragment on the back stack, so Back returns to the list.
 * The bottom navigation marks item 3 and routes selections to a VisitActionHandler. Crashlytics
 * custom keys record the activity name and whether the DAO was created. Fragments can ask the host
 * for a DBAdapter and the add button.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.names.ui.NamesListFragment;
import app.names.ui.NamesPagerFragment;

import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

import app.pregnancy.db.PregnancyDao;

import app.visits.VisitActionHandler;

public class NamesActivity extends BaseSplitActivity implements OnListCategorySelectedListener {

    public FloatingActionButton addButton;
    public final String bottomPositionKey = "bottom_position";
    public BannerManager analyticsHelper;
    public PregnancyDao dbAdapter;
    public BottomNavigationView bottomNavigation;
    public final VisitActionHandler navigationListener = new VisitActionHandler(this, 11);

    public NamesActivity() {
    }

    @Override
    public final void onListSelected(int position) {
        // Only -1 is rejected and logged. Every other value, including other negatives, opens the
        // pager.
        if (position == -1) {
            Log.e("LOG_NAMES", "Invalid position: " + position);
        } else {
            Bundle setArguments = new Bundle();
            setArguments.putInt("names_position", position);
            Bundle args = new Bundle();
            Fragment fragment = (Fragment) (new NamesPagerFragment());
            // The pager reads the chosen category from its arguments under "names_position".
            args.putInt("names_position", position);
            fragment.setArguments(args);
            FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
	        fragmentTransaction.replace(R.id.content_frame, fragment, "Names_Container_Fragment");
            fragmentTransaction.addToBackStack((String) null);
            // Once the state is saved, commit() throws IllegalStateException.
            // commitAllowingStateLoss avoids that, at the cost that this swap may be lost if the
            // activity is later restored.
            if (this.getSupportFragmentManager().isStateSaved()) {
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                fragmentTransaction.commit();
            }

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);
	    this.setContentView(R.layout.activity_names);
	    Toolbar toolbar = findViewById(R.id.toolbar);
	    this.setSupportActionBar(toolbar);
        this.addButton = this.findViewById(R.id.add_button);
        this.dbAdapter = new PregnancyDao(this, 12);
        FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", this.getClass().getName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", this.dbAdapter != null);
        // On recreation the FragmentManager restores the list fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
	        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
	        transaction.add(R.id.content_frame, new NamesListFragment(), "Names_List_Fragment");
	        transaction.commit();
        }
	    this.bottomNavigation = this.findViewById(R.id.bottom_nav);
	    this.bottomNavigation.setOnItemSelectedListener(this.navigationListener);
	    this.bottomNavigation.getMenu().getItem(3).setChecked(true);
        this.analyticsHelper = new BannerManager(this);
        this.analyticsHelper.loadBanner();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_names, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        if (this.analyticsHelper != null) {
            this.analyticsHelper.destroyBanner();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_help) {
            Intent i = new Intent(this, InfoActivity.class);
            // The help screen receives its position as the string "7", not an int.
            i.putExtra("extra_info_position", "7");
            this.startActivity(i);
        } else if (id == androidx.appcompat.R.id.home) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }

        // super is called for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        this.analyticsHelper.getClass();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.analyticsHelper.getClass();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        this.getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    /**
     * For the older fragments that ask their host for the database and the add button.
     */
    public DBAdapter getDBAdapter() {
        // Each call builds a new DBAdapter, separate from the PregnancyDao held in dbAdapter.
        return new DBAdapter(this);
    }

    public FloatingActionButton getFab_names() {
        // Returns the button found in onCreate, so it is null before onCreate runs.
        return addButton;
    }
}
