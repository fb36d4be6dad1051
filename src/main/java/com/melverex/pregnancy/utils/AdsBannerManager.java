/*
 * Places a banner ad into the given container, trying the Google AdView first and switching to the
 * Yandex BannerAdView either after a Google load failure or up front. The failure count and the
 * time of the last failure persist in default SharedPreferences under "ad_error_count" and
 * "ad_error_last_time", keys AdsNativeManager also reads. Google callbacks write these values, and
 * a Yandex failure resets the count. Both paths pick an ad unit from typeBanner and size the
 * banner to the container width.
 */
package com.melverex.pregnancy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.melverex.pregnancy.R;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class AdsBannerManager {
    private static final long MAX_DURATION = 259200000L;
    private static final int MAX_ERROR_COUNT = 3;
    private FrameLayout adContainerView;
    private Context context;
    private SharedPreferences mSharedPreferences;
    /**
     * Holds its default only until createAdsBanner reads R.string.used_locale.
     */
    private String usedLocale = "en";

    public AdsBannerManager(Context context, FrameLayout adContainerView) {
        this.context = context;
        this.adContainerView = adContainerView;
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Google is used unless the locale contains "ru" and shouldSkipAdMob is true: "en" always goes
     * to Google, while "ru" with a count of 3 and a last error 10 hours ago goes straight to
     * Yandex. Both views must be supplied, since a Google failure switches to yaBanner.
     */
    public void createAdsBanner(AdView adView, BannerAdView yaBanner, String typeBanner) {
        this.usedLocale = this.context.getResources().getString(R.string.used_locale);
        if (!this.usedLocale.contains("ru") || !shouldSkipAdMob()) {
            loadAdBanner(adView, yaBanner, typeBanner);
        } else {
            loadYaBanner(yaBanner, typeBanner, this.context);
        }
    }

    /**
     * True only when the last recorded Google failure lies within 259200000 ms (72 hours) and at
     * least 3 failures are counted. With nothing stored, the time defaults to 0, the difference is
     * huge, and the result is false.
     */
    private boolean shouldSkipAdMob() {
        return System.currentTimeMillis() - this.mSharedPreferences.getLong("ad_error_last_time", 0) < 259200000 && this.mSharedPreferences.getInt("ad_error_count", 0) >= 3;
    }

    private void loadAdBanner(final AdView adView, final BannerAdView yaBanner, final String typeBanner) {
        // The unit is chosen by the first match of "main", "meal", "guide" in that order, falling
        // back to the main unit, so a type containing both "main" and "meal" gets the main unit.
        adView.setAdUnitId(typeBanner.contains("main") ? this.context.getString(R.string.banner_ad_main_unit_id) : typeBanner.contains("meal") ? this.context.getString(R.string.banner_ad_meal_unit_id) : typeBanner.contains("guide") ? this.context.getString(R.string.banner_ad_guide_unit_id) : this.context.getString(R.string.banner_ad_main_unit_id));
        // Clearing first leaves exactly one banner in the container.
        this.adContainerView.removeAllViews();
        this.adContainerView.addView(adView);
        adView.setAdSize(getAdSize());
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // A success resets only the count; once the count is 0, shouldSkipAdMob stays
                // false until three new failures build up.
                AdsBannerManager.this.mSharedPreferences.edit().putInt("ad_error_count", 0).apply();
            }

            public void onAdFailedToLoad(LoadAdError adError) {
                int errorCode = adError.getCode();
                Log.d("AD_ERROR", "errorCode = " + errorCode);
                // Code 2 is only logged: nothing is counted, there is no fallback, and the Google
                // view stays in the container.
                if (errorCode != 2) {
                    int count = AdsBannerManager.this.mSharedPreferences.getInt("ad_error_count", 0);
                    Log.d("AD_ERROR", "error_count " + count);
                    // The count rises on every failure other than code 2. The third one sets it to
                    // 3, so the next ru-locale call within 72 hours goes straight to Yandex.
                    AdsBannerManager.this.mSharedPreferences.edit().putLong("ad_error_last_time", System.currentTimeMillis()).putInt("ad_error_count", count + 1).apply();
                    // The failed Google view is destroyed before loadYaBanner removes it from the
                    // container.
                    adView.destroy();
                    AdsBannerManager.this.loadYaBanner(yaBanner, typeBanner, AdsBannerManager.this.context);
                }
            }
        });
    }

    private AdSize getAdSize() {
        Display display = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = (float) this.adContainerView.getWidth();
        // Width is 0 when the container has not been laid out yet, so the screen width is used
        // instead. For example, 1080 px at density 2.75 gives 392.7, which the int cast cuts to
        // 392 dp.
        if (adWidthPixels == 0.0f) {
            adWidthPixels = (float) outMetrics.widthPixels;
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.context, (int) (adWidthPixels / density));
    }

    private void loadYaBanner(BannerAdView yaBanner, String typeBanner, Context context) {
        yaBanner.setAdUnitId(typeBanner.contains("main") ? context.getString(R.string.banner_ya_main_unit_id) : typeBanner.contains("meal") ? context.getString(R.string.banner_ya_meal_unit_id) : typeBanner.contains("guide") ? context.getString(R.string.banner_ya_guide_unit_id) : context.getString(R.string.banner_ya_main_unit_id));
        this.adContainerView.removeAllViews();
        this.adContainerView.addView(yaBanner);
        yaBanner.setAdSize(getBannerAdSize());
        yaBanner.loadAd(new com.yandex.mobile.ads.common.AdRequest.Builder().build());
        yaBanner.setBannerAdEventListener(new BannerAdEventListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(AdRequestError adError) {
                Log.d("AD_ERROR", "Ya errorCode = " + adError.getCode() + "\n description = " + adError.getDescription());
                // A Yandex failure resets the count to 0, so the next call tries Google again even
                // inside the 72-hour window. The failed Yandex view stays in the container.
                AdsBannerManager.this.mSharedPreferences.edit().putInt("ad_error_count", 0).apply();
            }

            public void onAdClicked() {
            }

            public void onLeftApplication() {
            }

            public void onReturnedToApplication() {
            }

            public void onImpression(ImpressionData impressionData) {
            }
        });
    }

    private BannerAdSize getBannerAdSize() {
        Resources resources = this.context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int adWidthPixels = this.adContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        // Same width fallback as getAdSize, but Math.round turns 392.7 into 393 dp here.
        return BannerAdSize.stickySize(this.context, Math.round(((float) adWidthPixels) / displayMetrics.density));
    }
}
