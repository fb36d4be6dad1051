/*
 * Stand-in for Google's UMP consent SDK UserMessagingPlatform (not the real SDK; no network).
 * The consent form is never required: loadAndShowConsentFormIfRequired reports at once, with no
 * error, that it is done.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        if (listener != null) {
            listener.onConsentFormDismissed(null);
        }
    }
}
