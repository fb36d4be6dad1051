/*
 * Stand-in for Google's UMP consent SDK ConsentForm (not the real SDK). The stand-in never needs a
 * form; only the dismissal callback type is here.
 */
package com.google.android.ump;

public final class ConsentForm {
    private ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
