/*
 * Stand-in for Google Mobile Ads' (AdMob) AdRequest (not the real SDK): an empty request, and the
 * SDK's error codes that the app and the stand-in loaders use.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    /** The code the stand-in loaders report: there is no ad network here, so no ad fills. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
