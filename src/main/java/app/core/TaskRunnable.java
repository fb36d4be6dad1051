/*
 * Runnable that calls a static tk2 method on the stored owner: kind 0 calls a, 1 calls c, and
 * every other value calls b.
 */
package app.core;

import yads.tk2;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final tk2 owner;

    public TaskRunnable(tk2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: tk2.a(this.owner); break;
            case 1: tk2.c(this.owner); break;
            default: tk2.b(this.owner); break;
        }
    }
}
