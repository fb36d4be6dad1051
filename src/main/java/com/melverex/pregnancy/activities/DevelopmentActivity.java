/*
 * Shows a pregnancy development screen that labels three trimester, nine month and forty week text
 * views, loads nine stage images, and colors the current trimester, month and week with the
 * theme's primary color. The value stored under "firstDOP" is turned into week, month and
 * trimester numbers and clamped into range. Those numbers decide which labels are highlighted and
 * which week column the circle view is pinned to. All of this runs once in onCreate, after the
 * layout is set and before the banner is loaded, and onDestroy releases the banner.
 */
package com.melverex.pregnancy.activities;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

import app.listeners3.DevelopmentEmailSupportListener;

import app.theme.ThemeColors;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DevelopmentActivity extends BaseSplitActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Default shared preferences, kept so onCreate can read the stored pregnancy value under
     * "firstDOP".
     */
    public SharedPreferences preferences;
    /**
     * Banner helper, assigned only at the very end of onCreate, which is why onDestroy checks it
     * for null before releasing it.
     */
    public BannerManager lifecycleHelper;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Must come before every findViewById below, since they all search this layout; the
        // toolbar then becomes the action bar so the title set next appears in it.
        setContentView(R.layout.activity_development);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A failed title lookup is only logged, and the screen carries on with whatever title it
        // already had.
        try {
            setTitle(getResources().getString(R.string.app_development));
        } catch (
                Exception e) {
            Log.e("TAG", e.getMessage());
        }

        // text blocks
        TextView tv3t1 = findViewById(R.id.tv_trim_1);
        TextView tv3t2 = findViewById(R.id.tv_trim_2);
        TextView tv3t3 = findViewById(R.id.tv_trim_3);
        // Each trimester label is its digit, a space and the shared resource word, so the second
        // reads "2 " plus that word; the highlight loop further down searches these labels for the
        // digit.
        String trimesterText = getResources().getString(R.string.trimesters);
        tv3t1.setText("1 " + trimesterText);
        tv3t2.setText("2 " + trimesterText);
        tv3t3.setText("3 " + trimesterText);
        TextView tv9m1 = findViewById(R.id.tv_month_1);
        TextView tv9m2 = findViewById(R.id.tv_month_2);
        TextView tv9m3 = findViewById(R.id.tv_month_3);
        TextView tv9m4 = findViewById(R.id.tv_month_4);
        TextView tv9m5 = findViewById(R.id.tv_month_5);
        TextView tv9m6 = findViewById(R.id.tv_month_6);
        TextView tv9m7 = findViewById(R.id.tv_month_7);
        TextView tv9m8 = findViewById(R.id.tv_month_8);
        TextView tv9m9 = findViewById(R.id.tv_month_9);
        // Month labels are built the same way, "1 " to "9 " followed by the month word, and the
        // month highlight loop relies on that leading digit.
        String months = getResources().getString(R.string.month);
        tv9m1.setText("1 " + months);
        tv9m2.setText("2 " + months);
        tv9m3.setText("3 " + months);
        tv9m4.setText("4 " + months);
        tv9m5.setText("5 " + months);
        tv9m6.setText("6 " + months);
        tv9m7.setText("7 " + months);
        tv9m8.setText("8 " + months);
        tv9m9.setText("9 " + months);
        // The week views get no text in this code, so their text comes from the layout, and the
        // week highlight loop compares that text with the week number.
        TextView tv40w1 = findViewById(R.id.tv_week_1);
        TextView tv40w2 = findViewById(R.id.tv_week_2);
        TextView tv40w3 = findViewById(R.id.tv_week_3);
        TextView tv40w4 = findViewById(R.id.tv_week_4);
        TextView tv40w5 = findViewById(R.id.tv_week_5);
        TextView tv40w6 = findViewById(R.id.tv_week_6);
        TextView tv40w7 = findViewById(R.id.tv_week_7);
        TextView tv40w8 = findViewById(R.id.tv_week_8);
        TextView tv40w9 = findViewById(R.id.tv_week_9);
        TextView tv40w10 = findViewById(R.id.tv_week_10);
        TextView tv40w11 = findViewById(R.id.tv_week_11);
        TextView tv40w12 = findViewById(R.id.tv_week_12);
        TextView tv40w13 = findViewById(R.id.tv_week_13);
        TextView tv40w14 = findViewById(R.id.tv_week_14);
        TextView tv40w15 = findViewById(R.id.tv_week_15);
        TextView tv40w16 = findViewById(R.id.tv_week_16);
        TextView tv40w17 = findViewById(R.id.tv_week_17);
        TextView tv40w18 = findViewById(R.id.tv_week_18);
        TextView tv40w19 = findViewById(R.id.tv_week_19);
        TextView tv40w20 = findViewById(R.id.tv_week_20);
        TextView tv40w21 = findViewById(R.id.tv_week_21);
        TextView tv40w22 = findViewById(R.id.tv_week_22);
        TextView tv40w23 = findViewById(R.id.tv_week_23);
        TextView tv40w24 = findViewById(R.id.tv_week_24);
        TextView tv40w25 = findViewById(R.id.tv_week_25);
        TextView tv40w26 = findViewById(R.id.tv_week_26);
        TextView tv40w27 = findViewById(R.id.tv_week_27);
        TextView tv40w28 = findViewById(R.id.tv_week_28);
        TextView tv40w29 = findViewById(R.id.tv_week_29);
        TextView tv40w30 = findViewById(R.id.tv_week_30);
        TextView tv40w31 = findViewById(R.id.tv_week_31);
        TextView tv40w32 = findViewById(R.id.tv_week_32);
        TextView tv40w33 = findViewById(R.id.tv_week_33);
        TextView tv40w34 = findViewById(R.id.tv_week_34);
        TextView tv40w35 = findViewById(R.id.tv_week_35);
        TextView tv40w36 = findViewById(R.id.tv_week_36);
        TextView tv40w37 = findViewById(R.id.tv_week_37);
        TextView tv40w38 = findViewById(R.id.tv_week_38);
        TextView tv40w39 = findViewById(R.id.tv_week_39);
        TextView tv40w40 = findViewById(R.id.tv_week_40);

        // Image blocks
        ImageView imageW1 = findViewById(R.id.image_dop_w1);
        ImageView imageW2 = findViewById(R.id.image_dop_w2);
        ImageView imageW3 = findViewById(R.id.image_dop_w3);
        ImageView imageW4 = findViewById(R.id.image_dop_w4);
        ImageView imageW5 = findViewById(R.id.image_dop_w5);
        ImageView imageW6 = findViewById(R.id.image_dop_w6);
        ImageView imageW7 = findViewById(R.id.image_dop_w7);
        ImageView imageW8 = findViewById(R.id.image_dop_w8);
        ImageView imageW9 = findViewById(R.id.image_dop_w9);
        // The circle - part
        View circleDev = findViewById(R.id.image_circle_range);
        // Days of preg
        long daysOfPregnancy = preferences.getLong("firstDOP", 0L);
        // The stored value, or 0L when nothing has been saved, is handed to the DateHelpers
        // functions, and the week, month and trimester results are cast to int.
        DateHelpers.pregnancyDay(daysOfPregnancy);
        // get data week number
        int curWeek = (int) DateHelpers.pregnancyWeek(daysOfPregnancy);
        // get data month number
        int curMonth = (int) DateHelpers.pregnancyMonth(daysOfPregnancy);
        // get data trimester number
        int curTrimester = (int) DateHelpers.pregnancyTrimester(daysOfPregnancy);
        // Clamp to 1..40 weeks, 1..9 months, 1..3 trimesters
        curWeek = Math.max(1, Math.min(curWeek, 40));
        curMonth = Math.max(1, Math.min(curMonth, 9));
        curTrimester = Math.max(1, Math.min(curTrimester, 3));

        // Load image =====
        ImageView[] imageViewAll = {imageW1, imageW2, imageW3, imageW4, imageW5, imageW6, imageW7, imageW8, imageW9};
        // Views and drawables are paired by index, so both arrays must hold nine entries in the
        // same order, and the loop reads imageResIds[i] for imageViewAll[i].
        int[] imageResIds = {
                R.drawable.dop_1,
                R.drawable.dop_2,
                R.drawable.dop_3,
                R.drawable.dop_4,
                R.drawable.dop_5,
                R.drawable.dop_6,
                R.drawable.dop_7,
                R.drawable.dop_8,
                R.drawable.dop_9
        };

        // Each image is loaded from its drawable id with Glide's memory and disk caches both
        // skipped, so it is decoded again on every visit; centerInside scales it to fit without
        // cropping, and the theme background color fills the view until loading ends.
        for (int i = 0; i < imageViewAll.length; i++) {
            ImageView imageView = imageViewAll[i];
            int imageResId = imageResIds[i];
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide
                    .with(this)
                    .load(imageResId)
                    .skipMemoryCache(true))
                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .centerInside())
                    .placeholder(new ColorDrawable(ThemeColors.resolveColor(this, android.R.attr.colorBackground))))
                    .into(imageView);
        }
        // ===============================

        TextView[] textViewAll40Weeks = {
                tv40w1,     // 1 week
                tv40w2,     // 2 week
                tv40w3,     // 3 week
                tv40w4,     // 4 week
                tv40w5,     // 5 week
                tv40w6,     // 6 week
                tv40w7,     // 7 week
                tv40w8,     // 8 week
                tv40w9,     // 9 week
                tv40w10,    // 10 week
                tv40w11,    // 11 week
                tv40w12,    // 12 week
                tv40w13,    // 13 week
                tv40w14,    // 14 week
                tv40w15,    // 15 week
                tv40w16,    // 16 week
                tv40w17,    // 17 week
                tv40w18,    // 18 week
                tv40w19,    // 19 week
                tv40w20,    // 20 week
                tv40w21,    // 21 week
                tv40w22,    // 22 week
                tv40w23,    // 23 week
                tv40w24,    // 24 week
                tv40w25,    // 25 week
                tv40w26,    // 26 week
                tv40w27,    // 27 week
                tv40w28,    // 28 week
                tv40w29,    // 29 week
                tv40w30,    // 30 week
                tv40w31,    // 31 week
                tv40w32,    // 32 week
                tv40w33,    // 33 week
                tv40w34,    // 34 week
                tv40w35,    // 35 week
                tv40w36,    // 36 week
                tv40w37,    // 37 week
                tv40w38,    // 38 week
                tv40w39,    // 39 week
                tv40w40,    // 40 week
        };

        // Current color week
        for (int i = 0; i < textViewAll40Weeks.length; i++) {
            TextView textView = textViewAll40Weeks[i];
            String weekText = textView.getText().toString();
            // The match is exact, so a view whose layout text is "12" is highlighted when curWeek
            // is 12 but not when it is 1 or 2.
            if (weekText.equals(String.valueOf(curWeek))) {
                textView.setTextColor(ThemeColors.resolveColor(this, R.attr.colorPrimary));
            }
        }

        // Current color month
        TextView[] textViewAll9Months = {
                tv9m1,      // 1 month
                tv9m2,      // 2 month
                tv9m3,      // 3 month
                tv9m4,      // 4 month
                tv9m5,      // 5 month
                tv9m6,      // 6 month
                tv9m7,      // 7 month
                tv9m8,      // 8 month
                tv9m9      // 9 month
        };
        for (int i = 0; i < textViewAll9Months.length; i++) {
            TextView textView = textViewAll9Months[i];
            String monthText = textView.getText().toString();
            // contains works because each label carries exactly one digit of its own, from 1 to 9,
            // so curMonth 3 matches only the third label, provided the month word itself holds no
            // digit.
            if (monthText.contains(String.valueOf(curMonth))) {
                textView.setTextColor(ThemeColors.resolveColor(this, R.attr.colorPrimary));
            }
        }

        // Current color trimester
        TextView[] textViewAll3Trimesters = {
                tv3t1,      // 1 trimester
                tv3t2,      // 2 trimester
                tv3t3      // 3 trimester
        };
        for (int i = 0; i < textViewAll3Trimesters.length; i++) {
            TextView textView = textViewAll3Trimesters[i];
            String trimesterLabel = textView.getText().toString();
            // The same digit search as for months, over the three labels "1 ", "2 " and "3 " plus
            // the trimester word.
            if (trimesterLabel.contains(String.valueOf(curTrimester))) {
                textView.setTextColor(ThemeColors.resolveColor(this, R.attr.colorPrimary));
            }
        }


        // Dev circle: align it with the current week
        ConstraintLayout layout = findViewById(R.id.layout_develop);
        ConstraintSet constraintSet = new ConstraintSet();
        // Copying the layout's current constraints first means applyTo below changes only the
        // circle's start and end, and every other view keeps its constraints.
        constraintSet.clone(layout);
        // Tying both the circle's start and its end to the same week view centers the circle over
        // that week's column; index curWeek - 1 maps week 1 to element 0 and week 40 to element
        // 39, and the clamp above keeps it inside the 40-element array.
        constraintSet.connect(circleDev.getId(), ConstraintSet.START, textViewAll40Weeks[curWeek - 1].getId(), ConstraintSet.START, 0);
        constraintSet.connect(circleDev.getId(), ConstraintSet.END, textViewAll40Weeks[curWeek - 1].getId(), ConstraintSet.END, 0);
        constraintSet.applyTo(layout);

        TextView email_support = findViewById(R.id.bt_report_bug);
        // The report button's tap is handled by a DevelopmentEmailSupportListener that is given
        // this activity.
        email_support.setOnClickListener(new DevelopmentEmailSupportListener(this));


        // Banner
        setupView(R.id.nav_sub_schedule);
        // The base class's setupView has just been given the schedule item id; the banner helper
        // is then created and loaded last, and onDestroy releases it.
        lifecycleHelper = new BannerManager(this);
        lifecycleHelper.loadBanner();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up in the toolbar is routed to the back dispatcher, so it behaves like the back button;
        // returning true marks the navigation as handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public final void onPause() {
        lifecycleHelper.getClass();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycleHelper.getClass();
    }

    @Override
    public final void onDestroy() {
        // The helper may still be null if onCreate stopped before assigning it; the banner is
        // destroyed before super.onDestroy runs.
        if (lifecycleHelper != null) {
            lifecycleHelper.destroyBanner();
        }
        super.onDestroy();
    }
}
