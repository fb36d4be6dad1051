/*
 * Runnable that calls one no-argument method on the stored ck2: kind 0 calls g, 1 calls e, and
 * every other value calls f.
 */
package app.core;

import yads.ck2;

public final class ActionTask implements Runnable {
    public final int kind;
    public final ck2 player;

    public ActionTask(ck2 player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: this.player.g(); break;
            case 1: this.player.e(); break;
            default: this.player.f(); break;
        }
    }
}
