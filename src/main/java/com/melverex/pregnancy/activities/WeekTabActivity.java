/*
 * Hosts a 42-page ViewPager2 with linked tabs and opens it on the page given by the
 * "extra_position_week" extra. The page adapter gets its count before it is attached. A
 * CustomTabAdapter, built with the pager and the "weeks_display_key" preference, supplies the tab
 * labels through a TabLayoutMediator. Positions of 42 or more open the last page, index 41. A
 * banner is loaded in onCreate and destroyed in onDestroy.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import eldatra.pager.EldaTraPagerAdapter;

import com.google.android.material.tabs.TabLayoutMediator;

import com.melverex.pregnancy.adapter.tab.CustomTabAdapter;

import com.google.android.material.tabs.TabLayout;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

public class WeekTabActivity extends BaseSplitActivity {

  public SharedPreferences prefs;
  public ViewPager2 pager;
  public TabLayout tabLayout;
  public int weekPosition;
  public BannerManager adManager;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    prefs = PreferenceManager.getDefaultSharedPreferences(this);

    setContentView(R.layout.activity_week_tab);
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    try {
      setTitle(getResources().getString(R.string.task_title));
    } catch (Exception e) {
      Log.e("TAG", e.getMessage());
    }

    // Get the week position
    Intent sendIntent = getIntent();
    // Defaults to page 0 when the extra is absent.
    weekPosition = sendIntent.getIntExtra("extra_position_week", 0);
    tabLayout = findViewById(R.id.tabs);
    pager = findViewById(R.id.view_pager);
    //Adapter
    int limitCount = 42;
    EldaTraPagerAdapter adapter = new EldaTraPagerAdapter(this, 4);
    // The count is set before setAdapter, so the pager sees all 42 pages from the start.
    adapter.count = limitCount;
    pager.setAdapter(adapter);
    //Mediator
    String mode = prefs.getString("weeks_display_key", "");
    CustomTabAdapter tabConfigStrategy =
        new CustomTabAdapter(this, pager, true, mode);
    // The mediator is attached before the current page is chosen, so the tab selection follows the
    // page set below.
    new TabLayoutMediator(tabLayout, pager, tabConfigStrategy).attach();
    //Set current page
    if (weekPosition < 42) {
      // Passing false jumps straight to the page without animating.
      pager.setCurrentItem(weekPosition, false);
    } else {
      // For example, position 60 opens page 41. This one-argument call uses ViewPager2's default
      // smooth scroll.
      pager.setCurrentItem(41);
    }
    setupView(R.id.nav_sub_schedule);
    adManager = new BannerManager(this);
    adManager.loadBanner();
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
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
      Intent intent = new Intent(WeekTabActivity.this, InfoActivity.class);
      // Uses the same info position "3" as WeekActivity.
      intent.putExtra("extra_info_position", "3");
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
  public final boolean onSupportNavigateUp() {
    getOnBackPressedDispatcher().onBackPressed();
    return true;
  }
}
