/*
 * Runnable that invokes one of three static ec_2 methods on the stored target: b for mode 0, c for
 * mode 1, and a for any other mode.
 */
package app.dispatch2;

import com.inmobi.media.ec_2;

public final class EcRunnableDispatcher implements Runnable {

    public final int mode;
    public final ec_2 target;

    public EcRunnableDispatcher(ec_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: ec_2.b(target); break;
                case 1: ec_2.c(target); break;
                default: ec_2.a(target); break;
        }
    }
}
