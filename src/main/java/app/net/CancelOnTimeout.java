/*
 * Cancels the held ScrollListener when the inherited timeout watcher fires.
 */
package app.net;

import app.timeout.TimeoutWatcher;

public final class CancelOnTimeout extends TimeoutWatcher {
    public final ScrollListener call;

    public CancelOnTimeout(ScrollListener scrollListener) {
        super();
        this.call = scrollListener;
    }

    @Override
    public final void onTimeout() {
        this.call.cancel();
    }
}
