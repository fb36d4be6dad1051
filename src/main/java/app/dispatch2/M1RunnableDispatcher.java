/*
 * Runnable that sends the stored M1 to one of five static M1 methods by mode: 0 to c, 1 to g, 2 to
 * d, 3 to f, and any other value to e.
 */
package app.dispatch2;

import com.inmobi.media.M1;

public final class M1RunnableDispatcher implements Runnable {

    public final int mode;
    public final M1 target;

    public M1RunnableDispatcher(M1 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: M1.c(target); break;
                case 1: M1.g(target); break;
                case 2: M1.d(target); break;
                case 3: M1.f(target); break;
                default: M1.e(target); break;
        }
    }
}
