package app.banner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;

import app.core.DeferredStep;

import com.melverex.pregnancy.R;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads a sticky banner into the activity's ad container. Nothing is shown for premium users or
 * while a reward is active.
 */
public final class BannerManager {
    public final Activity activity;
    public final SharedPreferences preferences;
    /**
     * Bound to the main looper, so anything it runs runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int retryCount = 0;
    public boolean destroyed = false;
    public BannerAdView adView;
    public FrameLayout container;

    public BannerManager(Activity activity) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        this.activity = activity;
    }

    public static void log(String msg) {
        Log.d("AD_ERROR", "banner| " + msg);
    }

    /**
     * The width comes from the container, or from the screen before layout. Example: 1080 px at
     * density 2.75 rounds to 393 dp. The result is never below 1.
     */
    public final BannerAdSize createAdSize() {
        Context context = activity;
        DisplayMetrics metrics       = context.getResources().getDisplayMetrics();
        int            containerWidth = container.getWidth();
        if (containerWidth == 0) {
            containerWidth = metrics.widthPixels;
        }
        int widthInDp = Math.max(1, Math.round((float) containerWidth / metrics.density));
        return BannerAdSize.stickySize(context, widthInDp);
    }

    public final void loadBanner() {
        Activity activity = this.activity;
        this.container = activity.findViewById(R.id.ad_view_container);
        // Without the container view no banner is loaded.
        if (container == null)
            return;
        boolean premium = preferences.getBoolean("Premium", false);
        boolean hasReward = RewardedAdManager.isRewardActive(activity);
        // Hides the container and releases any existing banner.
        if (premium || hasReward) {
            container.setVisibility(View.GONE);
            destroyBanner();
            return;
        }
        DeferredStep emptyFallback = new DeferredStep(this, 14);
        SharedPreferences prefs = AppConfig.getPrefs();
        // With no config prefs the fallback runs at once.
        if (prefs == null) {
            emptyFallback.run();
            return;
        }
        AtomicBoolean loaded = AppConfig.loaded;
        if (!loaded.get()) {
            // The cache is loaded first, so the check below sees its state.
            AppConfig.loadCachedConfig();
        }
        long lastFetchedAt = prefs.getLong("app_config_fetched_at", 0L);
        Log.i("AppConfig", "last fetched: " + com.google.android.material.datepicker.DateHelpers.formatDateTime(lastFetchedAt));
        long now = System.currentTimeMillis();
        // The config is refetched at most once a day unless nothing has been loaded yet.
        if (now - lastFetchedAt >= 86400000L || !loaded.get()) {
            // getAndSet lets only the first caller start the fetch thread. Later callers go
            // straight to the fallback.
            if (AppConfig.initStarted.getAndSet(true)) {
                emptyFallback.run();
            } else {
                (new Thread(new androidx.media3.exoplayer.audio.RemoteConfigFetchTask(now, emptyFallback))).start();
            }
        } else {
            Log.d("AppConfig", "Using cached config, no fetch needed");
            emptyFallback.run();
        }
        
    }



    public final BannerAdView createBannerAd(BannerAdSize adSize) {
        Activity activity = this.activity;
        String adUnitId = activity.getString(R.string.banner_ad_unit_id);
        BannerAdView adViewLocal = this.adView;
        if (adViewLocal == null) {
            this.adView = new BannerAdView(activity);
        } else {
            // A view can have only one parent, so a reused banner is detached first.
            ViewParent parent = adViewLocal.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.adView);
            }
        }
        this.adView.setAdSize(adSize);
        this.adView.setAdUnitId(adUnitId);

        // Clears the container so it holds only this banner.
        this.container.removeAllViews();
        this.container.addView(this.adView);

        // Each load gets a new listener bound to this manager.
        this.adView.setBannerAdEventListener(new BannerEventListener(this));

        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        return this.adView;
    }

    public final void destroyBanner() {
        // Drops all work posted to the handler before the view is released.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
            destroyed = true;
        }
    }

    public final void runOnMainThread(Runnable r) {
        // Runs inline on the main thread. Otherwise it posts through the activity, and the task is
        // dropped if the activity is gone.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else if (activity != null && !activity.isDestroyed()) {
            activity.runOnUiThread(r);
        }
    }
}
