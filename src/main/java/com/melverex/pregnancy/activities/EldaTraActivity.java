/*
 * Hosts the birth plan screens in one container. onCreate adds the category list, and
 * onListSelected replaces it with the plan list for the chosen position. Fragments get the
 * database and the floating add button through this activity, so the button field must be set in
 * onCreate before they ask for it. A banner is loaded at creation and destroyed in onDestroy.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.melverex.pregnancy.interfaces.OnListCategorySelectedListener;

import app.banner.BannerManager;

import eldatra.EldaTraListFragment;
import eldatra.CategoryListFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.BaseSplitActivity;

import app.pregnancy.db.PregnancyDao;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Hosts the birth plan screens: the category list is shown first, and onListSelected swaps in the
 * plan list for the chosen category.
 */
public class EldaTraActivity extends BaseSplitActivity implements OnListCategorySelectedListener {
    public BannerManager lifecycleHelper;
    /**
     * Assigned in onCreate; getFab_plan returns null if called before that.
     */
    public FloatingActionButton fab;
    public PregnancyDao dbAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        dbAdapter = new PregnancyDao(this, 12);

        // Log the activity launch
        FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", getClass().getName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", dbAdapter != null);

        // Only done on first creation. After recreation the fragment manager restores the fragment
        // itself, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = new CategoryListFragment();
            // The tag allows the fragment manager to look this fragment up by name later.
            transaction.add(R.id.detail_container, fragment, "Birth_Plan_List_Fragment");
            transaction.commit();
        }

        setupView(R.id.adView2);

        fab = findViewById(R.id.fab);
        lifecycleHelper = new BannerManager(this);
        lifecycleHelper.loadBanner();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.infoMenu) {
            Intent intent = new Intent(EldaTraActivity.this, InfoActivity.class);
            intent.putExtra("extra_info_position", "13");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the category list with a EldaTraListFragment for the given position and adds a
     * back stack entry, so Back returns to the categories.
     */
    @Override
    public final void onListSelected(int position) {
        Bundle args = new Bundle();
        Fragment fragment = new EldaTraListFragment();

        // The position reaches the new fragment as its plan_position argument, which is kept with
        // the fragment across recreation.
        args.putInt("plan_position", position);
        fragment.setArguments(args);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        transaction.replace(R.id.detail_container, fragment, "Birth_Plan_Detail_Fragment");
        transaction.addToBackStack(null);

        // A plain commit after the state is saved throws IllegalStateException, so in that case
        // the transaction is committed in a way that may be lost on restore.
        if (manager.isStateSaved()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }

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
    public final void onDestroy() {
        // Guarded so onDestroy works even if onCreate ended before the banner manager was created.
        if (lifecycleHelper != null) {
            lifecycleHelper.destroyBanner();
        }
        super.onDestroy();
    }

    /**
     * For the older fragments that ask their host for the database and the add button.
     */
    public DBAdapter getDBAdapter() {
        // Returns a new DBAdapter on every call, unlike the cached one in DayTabActivity, so each
        // caller holds its own instance.
        return new DBAdapter(this);
    }

    public FloatingActionButton getFab_plan() {
        return fab;
    }
}
