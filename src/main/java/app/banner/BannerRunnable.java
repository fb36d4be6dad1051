/*
 * Runnable pairing a BannerManager with an action code: code 0 performs the first banner load, and
 * every other code retries a load.
 */
package app.banner;

public final class BannerRunnable implements Runnable {
    public final BannerManager banner;
    public final int action;

    public BannerRunnable(BannerManager banner, int action) {
        this.action = action;
        this.banner = banner;
    }

    @Override public final void run() {
        BannerManager banner;
        switch(action) {
            // Any action other than 0 retries the load.
            default:
                banner = this.banner;
                // A retry only runs while the activity is alive, the manager is not marked
                // destroyed and a container exists; otherwise it does nothing.
                if (!banner.activity.isDestroyed()
                        && !banner.destroyed
                        && banner.container != null) {
                    BannerManager.log("Retrying banner load (attempt " + banner.retryCount + ")");
                    banner.createBannerAd(banner.createAdSize());
                }
                break;
            // Initial load: wait for the container to be laid out before sizing the banner.
            case 0:
                banner = this.banner;
                // A width of 0 hands creation to BannerLayoutListener, which builds the banner
                // once, on the next layout pass.
                if (banner.container.getWidth() > 0) {
                    banner.adView = banner.createBannerAd(banner.createAdSize());
                } else {
                    banner.container.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(banner));
                }
        }
    }
}
