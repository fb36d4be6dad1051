/*
 * Implements xm1 by forwarding each a(item, data) call unchanged to the gn1 supplied at
 * construction, with no filtering and no state of its own.
 */
package app.core;

import yads.gn1;
import yads.ko;
import yads.q63;
import yads.xm1;

public final class EventForwarder implements xm1 {
    public final gn1 delegate;

    public EventForwarder(gn1 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void a(ko item, q63 data) {
        delegate.a(item, data);
    }
}
