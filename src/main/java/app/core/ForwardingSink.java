package app.core;

import yads.aw1;
import yads.bw1;
import yads.gm3;
import yads.rp2;
import yads.sp2;

/**
 * Implements both sp2 and rp2 through two overloads of a, each sending its value to the same aw1
 * sink through a static bw1 call.
 */
public final class ForwardingSink implements sp2, rp2 {
    public final aw1 sink;

    public ForwardingSink(aw1 sink) {
        this.sink = sink;
    }

    @Override
    public void a(gm3 error) {
        bw1.a(sink, error);
    }

    @Override
    public void a(Object value) {
        // A value that is not a String throws ClassCastException here; null passes the cast.
        bw1.a(sink, (String) value);
    }
}
