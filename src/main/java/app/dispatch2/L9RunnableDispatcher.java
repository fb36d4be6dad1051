/*
 * Runnable that picks one of four static l9_2 methods for the stored target by mode: 0 calls c, 1
 * calls b, 2 calls a, and any other value calls e.
 */
package app.dispatch2;

import com.inmobi.media.l9_2;

public final class L9RunnableDispatcher implements Runnable {

    public final int mode;
    public final l9_2 target;

    public L9RunnableDispatcher(l9_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: l9_2.c(target); break;
                case 1: l9_2.b(target); break;
                case 2: l9_2.a(target); break;
                default: l9_2.e(target); break;
        }
    }
}
