package app.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import app.bridge.MultiListener;

import com.melverex.pregnancy.R;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

/**
 * Loads a native ad for a card of a screen. placement picks the ad unit: "week" the week unit,
 * anything else ("main") the home unit. Load results go to MultiListener (mode 7), which retries a
 * failed load through handler at most three times, counting in retryCount.
 */
public final class AdManager {
    public final Activity activity;
    public final View container;
    public final String placement;
    /** Bound to the main looper; destroy drops what is still pending on it. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int retryCount = 0;
    public NativeAdLoader loader;

    public AdManager(Activity activity, View container, String placement) {
        this.activity = activity;
        this.container = container;
        this.placement = placement;
    }

    public static void logDebug(String message) {
        Log.d("AD_ERROR", "native| " + message);
    }

    public final void loadAd() {
        if (loader == null) {
            loader = new NativeAdLoader(activity);
            loader.setNativeAdLoadListener(new MultiListener(this, 7));
        }
        int unitId = placement.contains("week") ? R.string.native_ya_unit_week : R.string.native_ya_unit_home;
        logDebug(placement + ": load");
        loader.loadAd(new NativeAdRequestConfiguration.Builder(activity.getString(unitId)).build());
    }

    /**
     * Cancels pending retries and stops listening to the loader.
     */
    public final void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (loader != null) {
            loader.setNativeAdLoadListener(null);
            loader = null;
        }
    }
}
