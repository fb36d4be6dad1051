/*
 * Runnable that sends the stored m6_2 to one of four static methods by mode: 0 to e, 1 to b, 2 to
 * c, and any other value, negative included, to d.
 */
package app.dispatch2;

import com.inmobi.media.m6_2;

public final class M6RunnableDispatcher implements Runnable {

    public final int mode;
    public final m6_2 target;

    public M6RunnableDispatcher(m6_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: m6_2.e(target); break;
                case 1: m6_2.b(target); break;
                case 2: m6_2.c(target); break;
                default: m6_2.d(target); break;
        }
    }
}
