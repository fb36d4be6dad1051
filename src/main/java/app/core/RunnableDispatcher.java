/*
 * Runnable that passes the stored rs owner and g9_2 event to a static rs method: kind 0 uses a,
 * and any other kind uses b.
 */
package app.core;

import yads.g9_2;
import yads.rs;

public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final rs owner;
    public final g9_2 event;

    public RunnableDispatcher(rs owner, g9_2 event, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: rs.a(this.owner, this.event); break;
            default: rs.b(this.owner, this.event); break;
        }
    }
}
