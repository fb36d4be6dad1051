/*
 * Runnable that calls a static T7 method on the stored target: b for mode 0, a for mode 1, and d
 * for any other mode.
 */
package app.dispatch2;

import com.inmobi.media.T7;

public final class T7RunnableDispatcher implements Runnable {

    public final int mode;
    public final T7 target;

    public T7RunnableDispatcher(T7 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: T7.b(target); break;
                case 1: T7.a(target); break;
                default: T7.d(target); break;
        }
    }
}
