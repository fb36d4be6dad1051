/*
 * Pages through 41 week pages (indices 0 to 40) in a ViewPager2, starting at the week given by the
 * starting intent. The title shows a week number whose offset depends on the "weeks_display_key"
 * preference. Two EldaTraPagerAdapter instances are built, and only weekAdapter is attached here.
 * The prev and next buttons and the page-change callback are listeners that are given this
 * activity. The callback is registered in onCreate and unregistered in onDestroy.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import eldatra.pager.EldaTraPagerAdapter;

import com.bumptech.glide.NumberFormatting;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

import app.listeners3.UziFirstTabClickListener;
import app.listeners3.UziSecondTabClickListener;
import app.listeners3.UziPageChangeListener;

public class UziActivity extends BaseSplitActivity{

    public BannerManager adHelper;

    public ViewPager2 viewPager;
    /**
     * Both adapters are given a count of 41; fullWeekAdapter is built here but only weekAdapter
     * goes on the pager.
     */
    public EldaTraPagerAdapter fullWeekAdapter, weekAdapter;
    public Button prevButton, nextButton;
    /**
     * weekPosition is the zero-based page index. currentWeek is the number shown in the title for
     * an in-range position, and maxWeek is the number shown when the position falls outside 0..40.
     */
    public int weekPosition, currentWeek, maxWeek;
    public String displayMode;

    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.single_list_viewpager);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Removes the window background, so what shows behind the pager comes from the layout
        // itself.
        getWindow().setBackgroundDrawable(null);

        weekAdapter = new EldaTraPagerAdapter(UziActivity.this, 2);
        // 41 pages means indices 0 through 40, which matches the range check below.
        weekAdapter.count = 41;
        fullWeekAdapter = new EldaTraPagerAdapter(UziActivity.this, 3);
        fullWeekAdapter.count = 41;

        viewPager = findViewById(R.id.viewPager_single);
        viewPager.setAdapter(weekAdapter);

        Intent intent = getIntent();
        weekPosition = intent.getIntExtra("extra_position_week_uzi", 0);
        // check display mode and set the Label accordingly
        displayMode = preferences.getString("weeks_display_key", "");
        // "full" shows the index as it is: position 12 gives 12, and out-of-range positions show
        // 40.
        if(displayMode.contains("full")) {
            currentWeek = weekPosition;
            maxWeek = 40;
        }
        // "current" shows one more: position 12 gives 13, and out of range gives 41. A value
        // containing both words ends up with this branch.
        if(displayMode.contains("current")) {
            currentWeek = weekPosition + 1;
            maxWeek = 41;
        }
        // Positions such as -1 or 45 land on the last page, 40, and the title shows maxWeek.
        if(weekPosition >= 0 && weekPosition < 41) {
            viewPager.setCurrentItem(weekPosition);
            setTitle(getString(R.string.uzi_pregnancy) + " " + NumberFormatting.formatCount(currentWeek));
        }
        else {
            viewPager.setCurrentItem(40);
            setTitle(getString(R.string.uzi_pregnancy) + " " + NumberFormatting.formatCount(maxWeek));
        }
        // pageChangeCallback is a field initializer, so it already exists before onCreate runs;
        // onDestroy removes this same instance.
        viewPager.registerOnPageChangeCallback(pageChangeCallback);

        prevButton = findViewById(R.id.myButton);
        nextButton = findViewById(R.id.myButton2);

        prevButton.setOnClickListener(new UziFirstTabClickListener(this));
        nextButton.setOnClickListener(new UziSecondTabClickListener(this));

        setupView(R.id.nav_sub_schedule);

        adHelper = new BannerManager(this);
        adHelper.loadBanner();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Guards a destroy that happens before onCreate created the banner.
        if (adHelper != null)
            adHelper.destroyBanner();

        super.onDestroy();
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_info) {
            Intent intent = new Intent(this, InfoActivity.class);
            // The InfoActivity position is sent as the String "8".
            intent.putExtra("extra_info_position", "8");
            startActivity(intent);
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

    /**
     * Created when the activity object is constructed, so the instance registered in onCreate is
     * the same one unregistered in onDestroy.
     */
    public final UziPageChangeListener pageChangeCallback = new UziPageChangeListener(this);
}
