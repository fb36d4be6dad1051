/*
 * Shows belly photos in a pager, one image per week index, with image ids read from a typed array
 * resource. The week index from the intent picks the first page. The weeks_display_key preference
 * decides whether the title shows that index or one higher. pageListener is registered once the
 * first page is set and unregistered in onDestroy.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.NumberFormatting;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

import app.listeners3.BellyTabPageListener;

import app.gallery.ImageAdapter;

public class BellyTabActivity extends BaseSplitActivity {
    // ViewPager
    public ViewPager2 pager;
    public int currentWeekIndex;   // Week number from intent
    public int displayWeek;        // Week number displayed in title
    public String weeksDisplayMode;
    public int maxWeek;
    public BannerManager bannerHelper;
    public String titleBase;
    public SharedPreferences prefs;
    public ImageAdapter bellyAdapter;
    public final BellyTabPageListener pageListener = new BellyTabPageListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_belly_tab);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        currentWeekIndex = getIntent().getIntExtra("extra_position_week_belly", 0);
        pager = findViewById(R.id.pager);
        ImageAdapter adapter = new ImageAdapter();
        adapter.context = this;
        adapter.activity = this;
        // Collect the image resource ids from the typed array
        TypedArray array = getResources().obtainTypedArray(R.array.belly_images);
        int length = array.length();
        adapter.imageIds = new int[length];
        for (int i = 0; i < length; i++) {
            adapter.imageIds[i] = array.getResourceId(i, 0);
        }
        array.recycle();

        this.bellyAdapter = adapter;
        // Keeps one page on each side of the current one created.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(bellyAdapter);
        titleBase = getString(R.string.week_label);
        weeksDisplayMode = prefs.getString("weeks_display_key", "");
        // Two independent checks: a value with neither "full" nor "current", including the empty
        // default, leaves displayWeek and maxWeek at 0, so the title reads week 0; a value with
        // both takes the "current" shift.
        if (weeksDisplayMode.contains("full")) {
            displayWeek = currentWeekIndex;
            maxWeek = 40;
        }
        if (weeksDisplayMode.contains("current")) {
            displayWeek = currentWeekIndex + 1;
            maxWeek = 41;
        }

        String title;
        // Index 0 to 40 opens that page titled with displayWeek; anything else, negative values
        // included, opens page 40 titled with maxWeek. In current mode, index 12 is titled week
        // 13.
        if (currentWeekIndex >= 0 && currentWeekIndex < 41) {
            // Passing false jumps straight to the page without a scroll animation.
            pager.setCurrentItem(currentWeekIndex, false);
            title = this.titleBase + " " + NumberFormatting.formatCount(displayWeek);
        } else {
            pager.setCurrentItem(40, false);
            title = this.titleBase + " " + NumberFormatting.formatCount(maxWeek);
        }
        setTitle(title);
        pager.registerOnPageChangeCallback(pageListener);

        setupView(R.id.nav_sub_schedule);

        bannerHelper = new BannerManager(this);        // Banner
        bannerHelper.loadBanner();
    }

    @Override
    public final void onDestroy() {
        if (this.bannerHelper != null) {        // Destroy the banner
            bannerHelper.destroyBanner();
        }
        super.onDestroy();
        pager.unregisterOnPageChangeCallback(pageListener);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.info_action) {
            Intent i = new Intent(BellyTabActivity.this, InfoActivity.class);
            // The info position is passed as the string "6".
            i.putExtra("extra_info_position", "6");
            startActivity(i);
        }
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
}
