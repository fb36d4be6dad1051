/*
 * Stand-in for Google Mobile Ads' (AdMob) AdListener (not the real SDK): the load callbacks the
 * app overrides; the stand-in loaders call onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
