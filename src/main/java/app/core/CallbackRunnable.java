/*
 * Runnable that passes the stored nk0 argument to one method of the stored mk0 owner. Kind 0 calls
 * d, 1 calls a, 2 calls b, and every other value calls c. Both references are fixed at
 * construction, so each run repeats the same call.
 */
package app.core;

import yads.mk0;
import yads.nk0;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final mk0 owner;
    public final nk0 argument;

    public CallbackRunnable(mk0 owner, nk0 arg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: this.owner.d(this.argument); break;
            case 1: this.owner.a(this.argument); break;
            case 2: this.owner.b(this.argument); break;
            default: this.owner.c(this.argument); break;
        }
    }
}
