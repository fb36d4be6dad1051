/*
 * Stand-in for Google Mobile Ads' (AdMob) MediaContent (not the real SDK): a native ad's media.
 * The stand-in loaders deliver no native ad, so nothing implements it.
 */
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}
