/*
 * Pages through all days with a ViewPager2 and linked tabs, opening on the day passed in
 * extra_position_day. The pager adapter is given 295 pages. getPositionDay reports the page
 * currently shown, so it can only be called after onCreate has set the pager. The older day pages
 * reach back into this activity for a lazily created DBAdapter and to store a task state. Back and
 * toolbar Up both go through the back dispatcher, where a custom callback is registered.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import eldatra.pager.EldaTraPagerAdapter;

import app.banner.BannerManager;

import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.material.tabs.TabLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.velmedor.BackPressedCallback;

import app.pregnancy.db.PregnancyDao;

import com.melverex.pregnancy.database.DBAdapter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.melverex.pregnancy.adapter.tab.CustomTabAdapter;

public class DayTabActivity extends BaseSplitActivity {
    public PregnancyDao dbAdapter;

    public int initialDay;
    public TabLayout tabLayout;
    public ViewPager2 pager;
    public BannerManager lifecycleHelper;

    public int currentTab = 0;

    // For the older day pages (fragments/DayTabFragment, fragments/day/DayTabFragment): the old
    // database, made when a page first asks for it, and the task state of the shown day.
    private DBAdapter mDBAdapter;
    private int task_checked;

    /**
     * Creates the database on the first call and returns that same instance on every later call.
     */
    public DBAdapter getDBAdapter() {
        if (mDBAdapter == null) {
            mDBAdapter = new DBAdapter(this);
        }
        return mDBAdapter;
    }

    public int getPositionDay() {
        return pager.getCurrentItem();
    }

    public void setTask_checked(int task_checked) {
        this.task_checked = task_checked;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_day_tab);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        try {
            setTitle(getResources().getString(R.string.dayAll));
        } catch (Exception ignored) {
            Log.e("TAG", ignored.getMessage());
        }

        setupView(R.id.nav_sub_schedule);

        lifecycleHelper = new BannerManager(this);
        lifecycleHelper.loadBanner();

        // Database
        dbAdapter = new PregnancyDao(this, 12);

        // Log the activity launch
        FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", getClass().getName());
        FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", dbAdapter != null);


        Intent intentStarted = getIntent();
        initialDay = intentStarted.getIntExtra("extra_position_day", 0);

        tabLayout = findViewById(R.id.tabs);
        pager = findViewById(R.id.viewpager);
        EldaTraPagerAdapter adapter = new EldaTraPagerAdapter(this, 1);
        // 295 pages give indexes 0 through 294, matching the day numbers used by the day screen.
        adapter.count = 295;

        pager.setAdapter(adapter);
        CustomTabAdapter strategy = new CustomTabAdapter(this, pager, false, null);
        new TabLayoutMediator(tabLayout, pager, strategy).attach();

        // A day of 1 or more is shown directly without animation. A missing or zero extra falls
        // back to page 1 with the default smooth scroll, so page 0 is never the starting page.
        if (initialDay >= 1) {
            pager.setCurrentItem(initialDay, false);
        } else {
            pager.setCurrentItem(1);
        }
        // overwrite the onBackPressed method
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Going through the dispatcher lets the callback registered in onCreate handle the toolbar
        // Up action as well.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.infoMenu) {
            Intent intent = new Intent(DayTabActivity.this, InfoActivity.class);
            intent.putExtra("extra_info_position", "2");
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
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
        // Guarded so that destroying the activity never calls into a banner manager that was not
        // created.
        if (lifecycleHelper != null) {
            lifecycleHelper.destroyBanner();
        }
        super.onDestroy();
    }
}
