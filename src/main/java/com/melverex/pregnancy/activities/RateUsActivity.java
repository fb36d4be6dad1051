/*
 * Shows a rate-the-app screen. It greets the user by the stored username and shows an image loaded
 * through Glide. The submit button starts disabled, and RatingEnableListener, which is given the
 * button, is what can switch it on. Submitting goes to RateUsSubmitListener, and the "later" text
 * goes to FinishClickListener.
 */
package com.melverex.pregnancy.activities;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.theme.ThemeColors;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.listeners3.RatingEnableListener;
import app.listeners3.RateUsSubmitListener;
import app.listeners3.FinishClickListener;

public class RateUsActivity extends BaseSplitActivity {

    public static final int defaultValue = 0;
    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.activity_rate_us);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ImageView img = findViewById(R.id.imageViewRateUs);

        // Memory and disk caching are both off, so the drawable is decoded again on each visit.
        // The placeholder uses the theme's background colour, so the area matches the screen while
        // the image loads.
        Glide.with(this).load(R.drawable.donut).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).centerInside()
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(this, android.R.attr.colorBackground))).into(img);

        TextView textView = findViewById(R.id.textView);

        String strHey = getResources().getString(R.string.hey);

        // Without the key the TextView keeps its layout text. With "Hi" as the string and "mum"
        // stored, it reads "Hi mum!"; an empty stored name gives "Hi !".
        if (prefs.contains("username")) {
            strHey = strHey + " " + prefs.getString("username", "") + "!";
            textView.setText(strHey);
        }


        MaterialButton materialButton = findViewById(R.id.button_submit_rating);
        // Disabled before any listener is attached, so nothing can be submitted until the rating
        // listener reacts.
        materialButton.setEnabled(false);

        RatingBar ratingBar = findViewById(R.id.ratingBar);
        float initRateValue = ratingBar.getRating();
        if (initRateValue == 0) materialButton.setEnabled(false);
        ratingBar.setOnRatingBarChangeListener(new RatingEnableListener(materialButton));

        materialButton.setOnClickListener(new RateUsSubmitListener(this, ratingBar, this));

        TextView rateMayLater = findViewById(R.id.textViewLater);
        // The activity is passed in so the listener has something to finish.
        rateMayLater.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }
}
