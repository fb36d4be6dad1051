/*
 * Holds a native ad, its ad info and a mode so that a later run, for example on another thread or
 * handler, passes the ad and info to one of two static LevelPlayNativeAd methods.
 */
package app.ads;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class AdActionTask implements Runnable {
    public final LevelPlayNativeAd ad;
    public final AdInfo info;
    public final int mode;

    public AdActionTask(LevelPlayNativeAd ad, AdInfo info, int mode) {
        this.mode = mode;
        this.ad = ad;
        this.info = info;
    }

    @Override
    public void run() {
        // Mode 0 calls d; every other value, negatives included, calls f.
        switch (mode) {
            case 0:
                LevelPlayNativeAd.d(ad, info);
                break;
            default:
                LevelPlayNativeAd.f(ad, info);
                break;
        }
    }
}
