/*
 * Wraps an Ab instance as a Runnable that, when run, calls Ab.a on it for mode 0 and Ab.b for any
 * other mode value.
 */
package app.dispatch2;

import com.inmobi.media.Ab;

public final class AbRunnableDispatcher implements Runnable {

    public final int mode;
    public final Ab target;

    public AbRunnableDispatcher(Ab target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: Ab.a(target); break;
                default: Ab.b(target); break;
        }
    }
}
