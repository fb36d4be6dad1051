package app.banner;

import android.content.SharedPreferences;

import app.consent.ConsentListener;

import com.google.android.ump.ConsentInformation;
import com.melverex.pregnancy.MainActivity;
import com.yandex.mobile.ads.common.MobileAds;

/**
 * Holds the UMP consent state of the main screen (set by MainActivity) and starts the ads SDK
 * once consent allows ads.
 */
public final class ConsentManager {
    public final MainActivity activity;
    public final ConsentListener listener;
    public ConsentInformation consentInformation;

    /**
     * The preferences argument is not kept: the consent state lives in UMP's own storage.
     */
    public ConsentManager(MainActivity activity, SharedPreferences preferences, ConsentListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Initialises the ads SDK. When it is done, ads are allowed on the main screen and the
     * listener is told.
     */
    public final void initializeAds() {
        MobileAds.initialize(activity, () -> {
            activity.adAllowed = true;
            listener.onConsentReady();
        });
    }
}
