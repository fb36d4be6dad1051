/*
 * Runnable that makes one static call on a stored hm owner: kind 0 calls c, 1 calls b, 2 calls d,
 * and every other value calls a.
 */
package app.core;

import yads.hm;

public final class ActionRunner implements Runnable {
    public final int kind;
    public final hm owner;

    public ActionRunner(hm owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: hm.c(this.owner); break;
            case 1: hm.b(this.owner); break;
            case 2: hm.d(this.owner); break;
            default: hm.a(this.owner); break;
        }
    }
}
