package androidx.media3.exoplayer.audio;

import app.core.DeferredStep;

/**
 * The app's remote-config thread body (an R8 lambda moved into this package), started by
 * BannerManager.loadBanner at most once per process when the config is older than a day. now is
 * the start time of the fetch, fallback the banner step that runs after it. The fetch itself (its
 * address and reply format) is not in the tree, so nothing is fetched or stored here: the thread
 * goes straight on to the fallback, which then works from the cached config.
 */
public final class RemoteConfigFetchTask implements Runnable {

    public final long now;
    public final DeferredStep fallback;

    public RemoteConfigFetchTask(long now, DeferredStep fallback) {
        this.now = now;
        this.fallback = fallback;
    }

    @Override
    public final void run() {
        fallback.run();
    }
}
