/*
 * Stand-in for Google Mobile Ads' (AdMob) LoadAdError (not the real SDK): the error that the
 * stand-in loaders report.
 */
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;

    public LoadAdError(int code) {
        this.code = code;
    }

    /** The failure that every stand-in load reports. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL);
    }

    public int getCode() {
        return code;
    }
}
