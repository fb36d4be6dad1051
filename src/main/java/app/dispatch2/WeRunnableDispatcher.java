/*
 * Runnable that calls a static we_2 method on the stored target: c for mode 0, a for mode 1, and b
 * for any other mode.
 */
package app.dispatch2;

import com.inmobi.media.we_2;

public final class WeRunnableDispatcher implements Runnable {

    public final int mode;
    public final we_2 target;

    public WeRunnableDispatcher(we_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: we_2.c(target); break;
                case 1: we_2.a(target); break;
                default: we_2.b(target); break;
        }
    }
}
