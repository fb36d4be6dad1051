/*
 * Shows a single guide entry sent by the caller as an EntryInfo serialized under "GUIDE_OBJECT",
 * which supplies the toolbar title, the image source and two text fields. It also wires a report
 * button to GuideEmailSupportListener. Two ad helpers run here: a banner manager, and an ad
 * manager that fills the nav_ad_host container. onDestroy releases both helpers.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;

import app.banner.BannerManager;

import app.banner.AdManager;

import app.records.EntryInfo;

import app.listeners3.GuideEmailSupportListener;

import app.theme.ThemeColors;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GuideDetailSelectedActivity extends BaseSplitActivity {
    public BannerManager lifecycleHelper;
    public AdManager contentHelper;
    public static final int DEFAULT_INDEX = 0;
    public FrameLayout bannerContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_guide_detail_selected);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Bottom navigation, with the tools tab checked
        setupView(R.id.nav_sub_tools);

        Intent intent = getIntent();
        // Callers must supply an EntryInfo under this key; only the title step below is wrapped in
        // a try, so a missing extra fails at the image and text lines that follow.
        EntryInfo currentPregnancyEntryInfo = (EntryInfo) intent.getSerializableExtra("GUIDE_OBJECT");

        // set title
        try {
            if (getSupportActionBar() != null) getSupportActionBar().setTitle(currentPregnancyEntryInfo.name);
        } catch (
                Exception e) {
            Log.e("ERROR", e.getMessage());
        }

        // Ref ui
        ImageView imagePregnancy = findViewById(R.id.det_image);
        TextView theatreLocationInfo = findViewById(R.id.tv_det_name);
        TextView theatreLocationName = findViewById(R.id.tv_det_desc);

        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide
                .with(this)
                .load(currentPregnancyEntryInfo.count)
                .skipMemoryCache(true))
                .diskCacheStrategy(DiskCacheStrategy.NONE))
                .centerInside())
                .placeholder(new ColorDrawable(ThemeColors.resolveColor(this, android.R.attr.colorBackground))))
                .into(imagePregnancy);
        // The image request above uses count as its load source with both Glide caches skipped;
        // first fills the tv_det_name view and second fills the tv_det_desc view.
        theatreLocationInfo.setText(currentPregnancyEntryInfo.first);

        theatreLocationName.setText(currentPregnancyEntryInfo.second);

        TextView email_support = findViewById(R.id.bt_report_bug);
        email_support.setOnClickListener(new GuideEmailSupportListener(this));

        lifecycleHelper = new BannerManager(this);
        lifecycleHelper.loadBanner();

        bannerContainer = findViewById(R.id.nav_ad_host);
        // A second helper places an ad in the nav_ad_host frame using the "main" key, separate
        // from the banner manager above; both helpers are torn down in onDestroy.
        contentHelper = new AdManager(this, bannerContainer, "main");
        contentHelper.loadAd();

    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up in the toolbar behaves like the back button, and returning true marks the navigation
        // as handled.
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
        // Each helper is null-checked because each is assigned late in onCreate; both are released
        // before super.onDestroy runs.
        if (lifecycleHelper != null) {
            lifecycleHelper.destroyBanner();
        }
        if (contentHelper != null) {
            contentHelper.destroy();
        }
        super.onDestroy();
    }
}
