/*
 * Receives banner ad callbacks for a BannerManager. Load failures and successful loads are handed
 * to the manager's runOnMainThread, each wrapped in an action object, while impressions are only
 * logged and click or navigation callbacks do nothing.
 */
package app.banner;

import com.ironsource.sdk.controller.LookupFinishedAction;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public final class BannerEventListener implements BannerAdEventListener {

    public final BannerManager manager;

    public BannerEventListener(BannerManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdClicked() {
    }


    @Override
    public final void onAdFailedToLoad(AdRequestError adError) {
        // The error and this listener both go into the posted action, so the failure is handled
        // through the manager's runner and not directly in this callback.
        manager.runOnMainThread(new LookupFinishedAction(17, this, adError));
    }


    @Override
    public final void onAdLoaded() {
        BannerManager banner = this.manager;
        // If the activity is gone and a view exists, the view is destroyed and nothing is posted.
        // With no view yet, control falls through to the post below.
        if (banner.activity.isDestroyed()) {
            BannerAdView adView = banner.adView;
            if (adView != null) {
                adView.destroy();
                BannerManager.log("Ad loaded, but activity destroyed — banner destroyed");
                return;
            }
        }
        banner.runOnMainThread(new com.applovin.impl.mediation.ads.DeferredAction(this, 24));
    }

    @Override
    public final void onImpression(ImpressionData data) {
        // A null impression payload logs a fixed message, so getRawData is only called on real
        // data.
        if (data != null) {
            BannerManager.log("Ad impression: " + data.getRawData());
        } else {
            BannerManager.log("Ad impression: no data");
        }
    }

    @Override
    public final void onLeftApplication() {
    }

    @Override
    public final void onReturnedToApplication() {}
}
