/*
 * Shows the About screen: a version label, two cards that open the terms and privacy screens when
 * a network check passes, and a hidden tap counter on an image. Seven taps on that image show the
 * numeric version code and reset the counter. A tap on the debug button opens the ads SDK debug
 * panel only while the counter sits at five or six.
 */
package com.melverex.pregnancy.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.NetworkCheck;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.BaseSplitActivity;
import com.yandex.mobile.ads.common.MobileAds;

import java.util.concurrent.atomic.AtomicBoolean;

public class AboutActivity extends BaseSplitActivity implements View.OnClickListener {
    /**
     * Counts taps on the debug toggle image; it is reset only when it reaches 7 and is also read
     * by the debug button check.
     */
    public int tapCount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceManager.getDefaultSharedPreferences(this);
        setContentView(R.layout.activity_about);
        CardView mCardViewTerms;
        CardView mCardViewPolicy;
        TextView mTextViewVersion;
        ImageView mButtonSilentMode;
        TextView mDebugView;
        TextView mDebugPanelView;

        // ****** Toolbar ********
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Use the title from the string resource.
        try {
            // If the lookup throws, the error is logged and the activity keeps its default title.
            String mTitleStr = getResources().getString(R.string.title_about);
            setTitle(mTitleStr);
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }

        mCardViewTerms = findViewById(R.id.termsofuse_cardview);
        mCardViewPolicy = findViewById(R.id.privacypolicy_cardview);
        mTextViewVersion = findViewById(R.id.aboutapp_version);
        mButtonSilentMode = findViewById(R.id.im_enable_disable_debug);
        mDebugView = findViewById(R.id.debug_panel_btn);
        mDebugPanelView = findViewById(R.id.debug_panel_btn);

        // The version suffix is a fixed literal, separate from the code read by getVersionName.
        String versionText = getString(R.string.about_version) + " 1.6.0";
        mTextViewVersion.setText(versionText);
        mCardViewTerms.setOnClickListener(this);
        mCardViewPolicy.setOnClickListener(this);
        mButtonSilentMode.setOnClickListener(this);
        mDebugView.setOnClickListener(this);
        mDebugPanelView.setOnClickListener(this);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public void onClick(View v) {
        // The id checks run one after another; a view id matches at most one branch, which either
        // returns or falls through to the end.
        int viewId = v.getId();

        if (viewId == R.id.im_enable_disable_debug) {
            tapCount++;
            if (tapCount == 7) {        // On the 7th tap
                // getVersionName returns the package version code, not a name, so the toast shows
                // a number.
                Toast.makeText(getApplicationContext(), "Version Code = " + getVersionName(), Toast.LENGTH_SHORT).show();

                PreferenceManager.getDefaultSharedPreferences(this);
                new AtomicBoolean(false);

                tapCount = 0;        // Reset the counter
                return;
            }
        }
        if (viewId == R.id.debug_panel_btn) {
            // The panel opens only for a count of 5 or 6: after five image taps the button works,
            // and a seventh tap resets the count to 0, so the button does nothing again until five
            // more taps.
            if (tapCount >= 5) {
                if (tapCount < 7) {
                    MobileAds.showDebugPanel(this);
                    return;
                }
            }
        }
        // Terms of Use
        if (viewId == R.id.termsofuse_cardview) {
            try {
                // Terms and policy screens open only when NetworkCheck.isNetworkAvailable returns true. Otherwise a toast is
                // shown.
                if (NetworkCheck.isNetworkAvailable(getApplicationContext()))
                    startActivity(new Intent(this, TermOfUseActivity.class));
                else
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e("TAG", e.getMessage());
            }
        }
        // Privacy Policy
        if (viewId == R.id.privacypolicy_cardview) {
            // Same network gate as the terms card; any exception is logged and nothing is opened.
            try {
                if (NetworkCheck.isNetworkAvailable(getApplicationContext()))
                    startActivity(new Intent(this, PrivacyActivity.class));
                else
                    Toast.makeText(getApplicationContext(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e("TAG", e.getMessage());
            }
        }
    }

    /**
     * Returns the version code, or 1 if the package lookup fails; on API 28 and later the long
     * code is cast to int, which keeps only its lower 32 bits.
     */
    private int getVersionName() {
        int versionCode = 1;

        try {
            PackageManager manager;
            manager = getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
            versionCode
                    = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TAG", e.getMessage());
        }
        return versionCode;
    }
}
