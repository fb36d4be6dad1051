/*
 * Shows baby size data for one pregnancy week in a 41-page pager, filling the title and text
 * fields from parallel string-array resources. The starting week comes from the intent. The
 * weeks_display_key preference decides whether the title shows that index as is (range 3–40) or
 * one higher (range 4–41). showWeek reads every array at the week index modulo its length and adds
 * height and weight units picked from the unit preferences and week thresholds. pageListener is
 * registered on the pager in onCreate and unregistered in onDestroy, and the banner follows the
 * same create and destroy pairing.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.NumberFormatting;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

import app.listeners3.BabySizePageListener;

import eldatra.pager.EldaTraPagerAdapter;

public class BabySizeActivity extends BaseSplitActivity {
    /**
     * Lowest and highest week numbers the title may show: 3 and 40 in full mode, 4 and 41
     * otherwise.
     */
    public int minWeek;
    public int maxWeek;
    /**
     * Parallel arrays indexed by pager week; showWeek takes each index modulo the array length, so
     * a shorter array wraps instead of throwing.
     */
    public String[] sizeNames;
    public String[] heightCmValues;
    public String[] heightInchValues;
    public String[] weightKgValues;
    public String[] weightLbsValues;
    public String[] sizeCompareValues;
    public String[] sizeDescValues;
    public ViewPager2 pager;
    public int currentWeek;
    public int displayWeek;
    public String weeksDisplayMode;
    public String weightPref;
    public TextView noteText;
    public BannerManager bannerHelper;
    public TextView sizeNameText;
    public String cmUnit;
    public TextView heightText;
    public String inchUnit;
    public String lbsUnitEarly;
    public String kgUnit;
    public String lbsUnitLate;
    public String heightPref;
    public TextView weightText;
    public TextView sizeCompareText;
    public SharedPreferences prefs;
    public TextView sizeDescText;
    public final BabySizePageListener pageListener = new BabySizePageListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_baby_size);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        EldaTraPagerAdapter adapter = new EldaTraPagerAdapter(this, 0);
        // Pages 0 to 40, one per week index.
        adapter.count = 41;
        sizeNameText = findViewById(R.id.week_text);
        heightText = findViewById(R.id.height_text);
        weightText = findViewById(R.id.weight_text);
        sizeCompareText = findViewById(R.id.size_text);
        sizeDescText = findViewById(R.id.size_desc_text);
        noteText = findViewById(R.id.age_text);
        sizeNames = getResources().getStringArray(R.array.baby_size_names);
        heightCmValues = getResources().getStringArray(R.array.baby_size_height_cm);
        heightInchValues = getResources().getStringArray(R.array.baby_size_height_inch);
        // Metric weights come from the gram array and are suffixed with the unit_g string held in
        // kgUnit.
        weightKgValues = getResources().getStringArray(R.array.baby_size_weight_g);
        weightLbsValues = getResources().getStringArray(R.array.baby_size_weight_lbs);
        sizeCompareValues = getResources().getStringArray(R.array.baby_size_compare);
        sizeDescValues = getResources().getStringArray(R.array.baby_size_desc);
        ViewPager2 pager = findViewById(R.id.pages);
        this.pager = pager;
        pager.setAdapter(adapter);
        // Defaults to 0 when the caller passes no week, which lands in the below-3 branch further
        // down.
        currentWeek = getIntent().getIntExtra("extra_position_week_baby_size", 0);
        weeksDisplayMode = prefs.getString("weeks_display_key", "");
        // Only a value containing "full" keeps the index unshifted; the empty default and any
        // other value add one, so index 10 is titled week 11.
        if (weeksDisplayMode.contains("full")) {
            displayWeek = currentWeek;
            maxWeek = 40;
            minWeek = 3;
        } else {
            displayWeek = currentWeek + 1;
            maxWeek = 41;
            minWeek = 4;
        }
        // Indexes below 3 open page 3 instead of their own page.
        if (currentWeek >= 3) {
            pager.setCurrentItem(currentWeek);
        } else {
            pager.setCurrentItem(3);
        }
        pager.registerOnPageChangeCallback(pageListener);
        weightPref = prefs.getString("weight_key", "");
        heightPref = prefs.getString("height_key", "");
        cmUnit = getResources().getString(R.string.cm);
        inchUnit = getResources().getString(R.string.in);
        lbsUnitEarly = getResources().getString(R.string.unit_oz);
        kgUnit = getResources().getString(R.string.unit_g);
        lbsUnitLate = getResources().getString(R.string.lb);
        // Three cases: an index from 3 to 40 shows its own week, 41 or more shows the page-40 data
        // titled with maxWeek, and anything lower shows week 3 titled with minWeek. For example,
        // index 45 in full mode gives the week-40 data under the title for week 40.
        if (currentWeek >= 3 && currentWeek < 41) {
            if (displayWeek >= minWeek) {
                String title = getString(R.string.week_label);
                title += " " + NumberFormatting.formatCount(displayWeek);
                setTitle(title);
            }
            showWeek(currentWeek);
        } else if (currentWeek >= 41) {
            String title = getString(R.string.week_label);
            title += " " + NumberFormatting.formatCount(maxWeek);
            setTitle(title);
            showWeek(40);
        } else {
            sizeNameText.setText(sizeNames[3 % sizeNames.length]);
            String title = getString(R.string.week_label);
            title += " " + NumberFormatting.formatCount(minWeek);
            setTitle(title);
            showWeek(3);
        }
        setupView(R.id.nav_sub_schedule);
        bannerHelper = new BannerManager(this);
        bannerHelper.loadBanner();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_info, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        if (bannerHelper != null) {
            bannerHelper.destroyBanner();
        }
        super.onDestroy();
        pager.unregisterOnPageChangeCallback(pageListener);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.info_action) {
            Intent i = new Intent(BabySizeActivity.this, InfoActivity.class);
            // The info screen is chosen by a string position, not an int.
            i.putExtra("extra_info_position", "4");
            startActivity(i);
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

    public final void showWeek(int weekIndex) {
        sizeNameText.setText(sizeNames[weekIndex % sizeNames.length]);
        // The two height checks are independent, so a value matching both ends with the inch text,
        // and a value matching neither leaves the height text unchanged.
        if (heightPref.contains("m")) {
            // Units are added from week 4 on; earlier values are shown bare.
            String unit = (weekIndex >= 4) ? " " + cmUnit : "";
            heightText.setText(heightCmValues[weekIndex % heightCmValues.length] + unit);
        }
        if (heightPref.contains("in")) {
            String unit = (weekIndex >= 4) ? " " + inchUnit : "";
            heightText.setText(heightInchValues[weekIndex % heightInchValues.length] + unit);
        }
        if (weightPref.contains("kg")) {
            // Metric weight gets its unit from week 5 on.
            String unit = (weekIndex >= 5) ? " " + kgUnit : "";
            weightText.setText(weightKgValues[weekIndex % weightKgValues.length] + unit);
        }
        if (weightPref.contains("lb")) {
            String unit = "";
            // Imperial weight uses the unit_oz label in lbsUnitEarly for weeks 5–22 and the lb
            // label from 23 on: week 22 reads in ounces, week 23 in pounds, and weeks below 5 have
            // no unit.
            if (weekIndex >= 5 && weekIndex < 23) {
                unit = " " + lbsUnitEarly;
            } else if (weekIndex >= 23) {
                unit = " " + lbsUnitLate;
            }
            weightText.setText(weightLbsValues[weekIndex % weightLbsValues.length] + unit);
        }
        sizeCompareText.setText(sizeCompareValues[weekIndex % sizeCompareValues.length]);
        sizeDescText.setText(sizeDescValues[weekIndex % sizeDescValues.length]);
        // Weeks below 20 get the crown-rump note and weeks from 20 on get the crown-heel note.
        if (weekIndex < 20) {
            noteText.setText("(" + getString(R.string.baby_size_crown_rump) + ")");
        } else if (weekIndex >= 20) {
            noteText.setText("(" + getString(R.string.baby_size_crown_heel) + ")");
        }
    }
}
