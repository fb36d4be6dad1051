package app.core;

import yads.bc0;
import yads.k82;

/**
 * Implements k82 by passing the int received in a to the delegate's b method unchanged.
 */
public final class ForwardingCallback implements k82 {
    public final bc0 delegate;

    public ForwardingCallback(bc0 delegate) {
        this.delegate = delegate;
    }

    public final void a(int i) {
        delegate.b(i);
    }
}
