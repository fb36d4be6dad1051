package app.core;

import app.banner.BannerManager;
import app.banner.BannerRunnable;

/**
 * The app's deferred steps (an R8 lambda group); target's type follows the kind. 14: BannerManager's
 * step after the remote config check, which may run on the config thread: the first banner load is
 * handed to the main thread.
 */
public final class DeferredStep {

    public final Object target;
    public final int kind;

    public DeferredStep(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public final void run() {
        switch (kind) {
            default: {
                BannerManager manager = (BannerManager) target;
                manager.runOnMainThread(new BannerRunnable(manager, 0));
                break;
            }
        }
    }
}
