/*
 * One-shot layout callback that builds the banner once the container has been laid out.
 */
package app.banner;

import android.view.ViewTreeObserver;

public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BannerManager banner;

    public BannerLayoutListener(BannerManager banner) {
        this.banner = banner;
    }

    @Override public final void onGlobalLayout() {
        BannerManager banner = this.banner;
        // Unregistering first stops later layout passes from creating more banners.
        banner.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        banner.adView = banner.createBannerAd(banner.createAdSize());
    }
}
