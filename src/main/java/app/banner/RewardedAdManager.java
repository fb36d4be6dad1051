package app.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.PreferenceManager;

import app.bridge.MultiListener;
import app.data.DataFormatter;

import com.melverex.pregnancy.MainActivity;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import io.appmetrica.analytics.AppMetrica;

import java.util.HashMap;

/**
 * Loads the rewarded ad that is watched to remove ads for a while (ButtonStateFragment). Load
 * results arrive through MultiListener, which keeps the ad in rewardedAd and updates the button of
 * host while the dialog is shown.
 */
public final class RewardedAdManager {
    public final Activity activity;
    public final String adUnitId;
    public RewardedAdLoader adLoader;
    public RewardedAd rewardedAd;
    /** The dialog's fragment and button, set while the dialog is shown. */
    public DataFormatter host;

    public RewardedAdManager(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * True while an earned reward lasts: the default preferences hold its end time in millis
     * under "reward_active_until".
     */
    public static boolean isRewardActive(Context context) {
        long until = PreferenceManager.getDefaultSharedPreferences(context).getLong("reward_active_until", 0L);
        return System.currentTimeMillis() < until;
    }

    public static Bundle buildParams(String adUnitId) {
        Bundle params = new Bundle();
        params.putString("ad_unit_id", adUnitId);
        return params;
    }

    public static void logDebug(String message) {
        Log.d("AD_ERROR", "rewarded| " + message);
    }

    /**
     * Starts a load unless an ad is already loaded; the answer comes later.
     */
    public final void loadAd() {
        if (rewardedAd != null) {
            return;
        }
        if (adLoader == null) {
            adLoader = new RewardedAdLoader(activity);
            adLoader.setAdLoadListener(new MultiListener(this, 8));
        }
        logDebug("LOAD -> start");
        adLoader.loadAd(new AdRequestConfiguration.Builder(adUnitId).build());
    }

    /**
     * Shows the loaded ad (which must be there); an ad is shown once, so the next one is loaded on
     * demand. A watched ad removes ads for 24 hours (isRewardActive); when the ad closes the main
     * screen updates which ads it shows.
     */
    public final void showAd(MainActivity activity) {
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        ad.setAdEventListener(new RewardedAdEventListener() {
            @Override
            public void onAdShown() {
                logDebug("SHOW -> shown");
            }

            @Override
            public void onRewarded(Reward reward) {
                long until = System.currentTimeMillis() + 24L * 60 * 60 * 1000;
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("reward_active_until", until).apply();
                logEvent(buildParams(adUnitId), "rewarded_earned");
            }

            @Override
            public void onAdDismissed() {
                activity.updateAdVisibility();
            }
        });
        ad.show(activity);
    }

    /**
     * Reports the event with the bundle's values as its attributes.
     */
    public final void logEvent(Bundle params, String eventName) {
        HashMap<String, Object> attributes = new HashMap<>();
        for (String key : params.keySet()) {
            attributes.put(key, params.get(key));
        }
        AppMetrica.reportEvent(eventName, attributes);
    }
}
