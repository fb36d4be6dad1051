/*
 * Runnable that calls a static o6_2 method on the stored target: B for mode 0, z for mode 1, and A
 * for every other mode.
 */
package app.dispatch2;

import com.inmobi.media.o6_2;

public final class O6RunnableDispatcher implements Runnable {

    public final int mode;
    public final o6_2 target;

    public O6RunnableDispatcher(o6_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: o6_2.B(target); break;
                case 1: o6_2.z(target); break;
                default: o6_2.A(target); break;
        }
    }
}
