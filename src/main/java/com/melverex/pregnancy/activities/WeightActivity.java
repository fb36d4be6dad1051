/*
 * Shows weight tracking in two tabs of a ViewPager2, with a floating add button and a banner.
 * onCreate opens a PregnancyDao, records crash-report keys, attaches a TabPagerAdapter with titles
 * from the weight_list and weight_chart strings, and registers a WeightPageChangeCallback that
 * receives the activity. getDBAdapter and getFab_weight give a DBAdapter and the add button to any
 * code that holds the activity.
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

import com.google.android.material.tabs.TabLayoutMediator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;
import com.melverex.pregnancy.database.DBAdapter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.banner.BannerManager;
import app.pregnancy.db.PregnancyDao;
import app.listeners3.StringItemBinder;
import app.listeners3.WeightPageChangeCallback;
import app.todo.ui.TabPagerAdapter;

public class WeightActivity extends BaseSplitActivity {

  /**
   * null until onCreate assigns it; getFab_weight returns this field.
   */
  public FloatingActionButton addButton;
  public PregnancyDao dbAdapter;
  public BannerManager adManager;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    PreferenceManager.getDefaultSharedPreferences(this);
    setContentView(R.layout.activity_weight);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    setupView(R.id.nav_sub_tools);
    dbAdapter =
        new PregnancyDao(this, 12);
    // Adds the activity class name and whether dbAdapter is set as custom keys on later crash
    // reports.
    FirebaseCrashlytics.getInstance().setCustomKey("ActivityName", getClass().getName());
    FirebaseCrashlytics.getInstance().setCustomKey("mDBAdapterInit", dbAdapter != null);

    try {
      setTitle(getString(R.string.weight_title));
    } catch (Exception e) {
      Log.e("APP_ERROR", e.getMessage());
    }

    //Button
    addButton = findViewById(R.id.fab);
    //Tabs
    TabLayout tabLayout = findViewById(R.id.tabs);
    ViewPager2 viewPager = findViewById(R.id.view_pager);
    TabPagerAdapter adapter = new TabPagerAdapter(this, 1);
    viewPager.setAdapter(adapter);
    // The list title comes first and the chart title second; both are handed to the mediator's
    // binder.
    String[] tabItems = {getString(R.string.weight_list), getString(R.string.weight_chart)};
    TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager,
        new StringItemBinder(tabItems, 3));
    tabLayoutMediator.attach();

    // The callback is registered after the adapter is set and receives the activity.
    viewPager.registerOnPageChangeCallback(new WeightPageChangeCallback(this));
    adManager = new BannerManager(this);
    adManager.loadBanner();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_information, menu);
    return true;
  }

  @Override
  public final void onDestroy() {
    // Null-checked in case onCreate stopped before the banner was created.
    if (adManager != null) {
      adManager.destroyBanner();
    }
    super.onDestroy();
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_information) {
      Intent intent = new Intent(WeightActivity.this, InfoActivity.class);
      // Opens InfoActivity with position "10". The result of super is still returned.
      intent.putExtra("extra_info_position", "10");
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

  /**
   * For the older weight fragments that ask their host for the database and the add button.
   */
  public DBAdapter getDBAdapter() {
    // Each call builds a new DBAdapter, separate from the PregnancyDao held in dbAdapter.
    return new DBAdapter(this);
  }

  public FloatingActionButton getFab_weight() {
    // Returns null if called before onCreate has assigned addButton.
    return addButton;
  }

  @Override
  public final boolean onSupportNavigateUp() {
    // Makes Up act like Back. Returning true marks the event as handled.
    getOnBackPressedDispatcher().onBackPressed();
    return true;
  }
}
