/*
 * Hosts a bag list inside one fragment container. On first creation it adds the list fragment, and
 * selecting an item replaces it with a detail fragment that gets the item position and goes on the
 * back stack. Fragments reach the host through getDBAdapter and getFab_bag. The activity itself
 * holds a PregnancyDao, tags crash reports and loads a banner that is destroyed in onDestroy.
 */
package com.melverex.pregnancy.activities;

import app.dialogs.BagFragment;
import app.dialogs.BagListFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

import app.pregnancy.db.PregnancyDao;

public class BagActivity extends BaseSplitActivity implements OnListCategorySelectedListener {
    // UI elements
    public FloatingActionButton addButton;
    // DB
    public PregnancyDao dbAdapter;
    public BannerManager bannerHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_bag);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Initialize database
        dbAdapter = new PregnancyDao(this, 12);
        // Crash reports get the activity class name and whether the DAO was created.
        FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", this.getClass().getName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", dbAdapter != null);
        // On recreation the fragment manager restores the list fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {        // Fragments container if savedInstanceState is null
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment bagListFragment = new BagListFragment();
            // The tag lets the list fragment be found later with findFragmentByTag.
            fragmentTransaction.add(R.id.bag_fragment_container, bagListFragment, "Bag_List_Fragment");
            fragmentTransaction.commit();
        }
        setupView(R.id.adView2);
        addButton = findViewById(R.id.fab);
        bannerHelper = new BannerManager(this);        // Banner
        bannerHelper.loadBanner();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        if (bannerHelper != null) {        // Destroy the banner
            bannerHelper.destroyBanner();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.info_action) {
            Intent i = new Intent(BagActivity.this, InfoActivity.class);
            // The info position is passed as the string "15".
            i.putExtra("extra_info_position", "15");
            startActivity(i);
        }
        // Home is handled here as a back press, in addition to onSupportNavigateUp.
        if (item.getItemId() == android.R.id.home) {
            // Go back
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onListSelected(int position) {
        // Shows the details of the bag item
        Bundle arg = new Bundle();
        arg.putInt("bag_position", position);
        Bundle arguments = new Bundle();
        Fragment bagFragment = new BagFragment();
        // The detail fragment reads its position from the "bag_position" argument.
        arguments.putInt("bag_position", position);
        bagFragment.setArguments(arguments);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.bag_fragment_container, bagFragment, "Bag_Detail_Fragment");
        // Adding to the back stack lets back return to the list instead of closing the activity.
        fragmentTransaction.addToBackStack(null);
        // commit throws IllegalStateException once state is saved. Then the change is committed
        // allowing state loss, and it may be lost if the activity is restored.
        if (fragmentManager.isStateSaved()) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
    }

    /**
     * For the older fragments that ask their host for the database and the add button.
     */
    public DBAdapter getDBAdapter() {
        // Each call builds a new DBAdapter; it is not the PregnancyDao held in dbAdapter, so
        // callers get no state shared with it.
        return new DBAdapter(this);
    }

    public FloatingActionButton getFab_bag() {
        // Null until onCreate has found the view.
        return addButton;
    }
}
