/*
 * Fills a container with a native ad, built either from Google's AdLoader into an inflated
 * NativeAdView or from Yandex's NativeAdLoader into a Yandex layout. createAdsNative picks the
 * source from the locale and the failure counters in default SharedPreferences that
 * AdsBannerManager writes; this class reads them but never updates them. A Google failure other
 * than code 2 falls back to Yandex, while a Yandex failure or Google code 2 hides the container.
 * The current Google ad is held in nativeAd so it can be destroyed on replacement, on failure or
 * in destroy().
 */
package com.melverex.pregnancy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.melverex.pregnancy.R;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAdException;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder;

import java.util.HashMap;

public class AdsNativeManager {
    /**
     * 259200000 ms is 72 hours, the window in which recent failures send loading straight to
     * Yandex.
     */
    private static final long MAX_DURATION = 259200000;
    private static final int MAX_ERROR_COUNT = 3;
    private FrameLayout containerNative;
    private Context context;
    /**
     * Holds only a Google ad; Yandex ads are attached to their view and not kept here.
     */
    private NativeAd nativeAd;
    private SharedPreferences mSharedPreferences;
    private String usedLocale = "en";

    public AdsNativeManager(Context context, FrameLayout containerNative) {
        this.context = context;
        this.containerNative = containerNative;
        this.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * adType picks the Google unit. type picks the Yandex unit only when Yandex is chosen up
     * front; a Google fallback reuses adType instead. For example, ("home", "day") in an "en"
     * locale loads the Google home unit, and on failure the Yandex unit is chosen from "home".
     */
    public void createAdsNative(String adType, String type) {
        this.usedLocale = this.context.getResources().getString(R.string.used_locale);
        if (!this.usedLocale.contains("ru") || !shouldSkipAdMob()) {
            loadAdNative(adType);
        } else {
            loadYaNative(type);
        }
    }

    /**
     * Same test as in AdsBannerManager: with no stored failure time the default 0 makes the
     * elapsed time huge, so the result is false.
     */
    private boolean shouldSkipAdMob() {
        return System.currentTimeMillis() - this.mSharedPreferences.getLong("ad_error_last_time", 0) < MAX_DURATION && this.mSharedPreferences.getInt("ad_error_count", 0) >= 3;
    }

    private void loadAdNative(final String type) {
        String idN;
        // The first match wins, in the order main, home, meal, guide, with the main unit as the
        // fallback.
        if (type.contains("main")) {
            idN = this.context.getString(R.string.native_ad_main_unit_id);
        } else if (type.contains("home")) {
            idN = this.context.getString(R.string.native_ad_home_unit_id);
        } else if (type.contains("meal")) {
            idN = this.context.getString(R.string.native_ad_meal_unit_id);
        } else if (type.contains("guide")) {
            idN = this.context.getString(R.string.native_ad_guide_unit_id);
        } else {
            idN = this.context.getString(R.string.native_ad_main_unit_id);
        }
        AdLoader.Builder builder = new AdLoader.Builder(this.context, idN);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // The context must be an Activity, or this cast throws. An ad that arrives while
                // the Activity is finishing or being recreated is destroyed instead of being
                // shown.
                if (!((Activity) AdsNativeManager.this.context).isFinishing() && !((Activity) AdsNativeManager.this.context).isChangingConfigurations()) {
                    // Destroying the previous ad before replacing it keeps at most one Google ad
                    // held.
                    if (AdsNativeManager.this.nativeAd != null) {
                        AdsNativeManager.this.nativeAd.destroy();
                    }
                    AdsNativeManager.this.nativeAd = nativeAd;
                    // The view is inflated with attachToRoot false and added only after the old
                    // children are removed, so exactly one ad view stays in the container.
                    NativeAdView adView = (NativeAdView) LayoutInflater.from(AdsNativeManager.this.context).inflate(R.layout.ad_native_layout_constr, AdsNativeManager.this.containerNative, false);
                    AdsNativeManager.this.populateNativeAdView(nativeAd, adView);
                    AdsNativeManager.this.containerNative.removeAllViews();
                    AdsNativeManager.this.containerNative.addView(adView);
                    return;
                }
                nativeAd.destroy();
            }
        });
        builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError adError) {
                int errorCode = adError.getCode();
                Log.e("AD_ERROR", "nativeErrorCode = " + errorCode);
                // Code 2 hides the container and skips the Yandex fallback, which differs from the
                // banner manager, where it leaves the banner in place.
                if (errorCode == 2) {
                    AdsNativeManager.this.containerNative.setVisibility(View.GONE);
                    return;
                }
                // The previous ad is destroyed because its view is about to be replaced, but the
                // field keeps pointing at it, so destroy() can later call destroy on it a second
                // time.
                if (AdsNativeManager.this.nativeAd != null) {
                    AdsNativeManager.this.nativeAd.destroy();
                }
                // Here type is the Google type string passed to loadAdNative, not the second
                // argument of createAdsNative.
                AdsNativeManager.this.loadYaNative(type);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Releases only the held Google ad; no Yandex object is reachable from here.
     */
    public void destroy() {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * The ids must exist in ad_native_layout_constr with types matching the casts: TextViews for
     * text, an ImageView icon, a RatingBar rating and a MaterialButton call to action.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setStarRatingView(adView.findViewById(R.id.ad_rating));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        // Media and headline are filled in every time; each other asset view is hidden when the ad
        // lacks that asset.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            ((MaterialButton) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // setNativeAd comes after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
        // The video callback only calls super, so it adds no behaviour of its own.
        if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            VideoController vc = nativeAd.getMediaContent().getVideoController();
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    private void loadYaNative(String typeNative) {
        String idN;
        // Order matters: day, week, home, meal, guide, with the day unit as the fallback, so a
        // type containing both "day" and "home" gets the day unit.
        if (typeNative.contains("day")) {
            idN = this.context.getString(R.string.native_ya_unit_day);
        } else if (typeNative.contains("week")) {
            idN = this.context.getString(R.string.native_ya_unit_week);
        } else if (typeNative.contains("home")) {
            idN = this.context.getString(R.string.native_ya_unit_home);
        } else if (typeNative.contains("meal")) {
            idN = this.context.getString(R.string.native_ya_unit_meal);
        } else if (typeNative.contains("guide")) {
            idN = this.context.getString(R.string.native_ya_unit_guide);
        } else {
            idN = this.context.getString(R.string.native_ya_unit_day);
        }
        // A new loader is built on every call and is not kept.
        NativeAdLoader nativeAdLoader = new NativeAdLoader(this.context);
        nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
            public void onAdLoaded(com.yandex.mobile.ads.nativeads.NativeAd ad) {
                // The ad_ya_native_home layout is used for every unit type.
                com.yandex.mobile.ads.nativeads.NativeAdView adView = (com.yandex.mobile.ads.nativeads.NativeAdView) LayoutInflater.from(AdsNativeManager.this.context).inflate(R.layout.ad_ya_native_home, AdsNativeManager.this.containerNative, false);
                // A binding error is only logged; the view is still added, and it is made VISIBLE
                // only when binding succeeds.
                try {
                    AdsNativeManager.this.bindYaNativeAd(ad, adView);
                } catch (Exception e) {
                    Log.e("AD_ERROR", e.getMessage());
                }
                AdsNativeManager.this.containerNative.removeAllViews();
                AdsNativeManager.this.containerNative.addView(adView);
            }

            public void onAdFailedToLoad(AdRequestError error) {
                Log.e("AD_ERROR", "Ya Native error = " + error.getDescription());
                // The container is hidden with no retry, and the failure counters stay as they
                // are.
                AdsNativeManager.this.containerNative.setVisibility(View.GONE);
            }
        });
        // Images load automatically, and the extra parameter goes in through an anonymous HashMap
        // subclass whose initializer block calls put.
        NativeAdRequestConfiguration nativeAdRequestConfiguration = new NativeAdRequestConfiguration.Builder(idN).setShouldLoadImagesAutomatically(true).setParameters(new HashMap<String, String>() {
            {
                put("feedback_image", "feedback_dark_dots");
            }
        }).build();
        nativeAdLoader.loadAd(nativeAdRequestConfiguration);
    }

    private void bindYaNativeAd(com.yandex.mobile.ads.nativeads.NativeAd nativeAd, com.yandex.mobile.ads.nativeads.NativeAdView adView) {
        // Every id must exist in the Yandex layout with a type matching its cast, or building the
        // binder throws.
        NativeAdViewBinder nativeAdViewBinder = new NativeAdViewBinder.Builder(adView).setBodyView((TextView) adView.findViewById(R.id.ad_ya_body)).setCallToActionView((TextView) adView.findViewById(R.id.ad_ya_call_to_action)).setDomainView((TextView) adView.findViewById(R.id.ad_ya_domain)).setFeedbackView((ImageView) adView.findViewById(R.id.ad_ya_feedback)).setIconView((ImageView) adView.findViewById(R.id.ad_ya_icon)).setMediaView((com.yandex.mobile.ads.nativeads.MediaView) adView.findViewById(R.id.ad_ya_media)).setPriceView((TextView) adView.findViewById(R.id.ad_ya_price)).setSponsoredView((TextView) adView.findViewById(R.id.ad_ya_sponsored)).setTitleView((TextView) adView.findViewById(R.id.ad_ya_title)).setWarningView((TextView) adView.findViewById(R.id.ad_ya_warning)).build();
        try {
            nativeAd.bindNativeAd(nativeAdViewBinder);
            // Reached only when bindNativeAd did not throw, so a failed bind leaves the view's
            // visibility as the layout set it.
            adView.setVisibility(View.VISIBLE);
        } catch (NativeAdException e) {
            Log.e("AD_ERROR", e.getMessage());
        }
    }
}
