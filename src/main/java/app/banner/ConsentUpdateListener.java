package app.banner;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Follows the consent update of a ConsentManager: after an update the consent form is shown if
 * one is required, and once it is dismissed (or not needed) ads are initialised if consent allows
 * them. A failed update is only logged; MainActivity's fallback then loads the banner.
 */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener, ConsentForm.OnConsentFormDismissedListener {
    public final ConsentManager manager;

    public ConsentUpdateListener(ConsentManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(manager.activity, this);
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        Log.w("AD_ERROR", "consent| update failed: " + formError.getMessage());
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.w("AD_ERROR", "consent| form error: " + formError.getMessage());
        }
        if (manager.consentInformation.canRequestAds()) {
            manager.initializeAds();
        }
    }
}
