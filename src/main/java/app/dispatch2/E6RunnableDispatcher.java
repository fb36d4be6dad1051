/*
 * Runnable that calls E6.b on the stored target when mode is 0, and E6.a for every other mode
 * value.
 */
package app.dispatch2;

import com.inmobi.media.E6;

public final class E6RunnableDispatcher implements Runnable {

    public final int mode;
    public final E6 target;

    public E6RunnableDispatcher(E6 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: E6.b(target); break;
                default: E6.a(target); break;
        }
    }
}
