/*
 * Stand-in for Google's UMP consent SDK ConsentInformation (not the real SDK; no network). The
 * consent state lives in the app's default SharedPreferences. An update answers later on the main
 * thread through the success listener and stores that no consent form is required; canRequestAds
 * says what is stored, so it is false until the first update has answered (as on a first run).
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    static final String KEY = "ump_stand_in_consent";
    static final String NOT_REQUIRED = "not_required";

    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            prefs.edit().putString(KEY, NOT_REQUIRED).apply();
            if (onSuccess != null) {
                onSuccess.onConsentInfoUpdateSuccess();
            }
        });
    }

    public boolean canRequestAds() {
        return NOT_REQUIRED.equals(prefs.getString(KEY, null));
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
