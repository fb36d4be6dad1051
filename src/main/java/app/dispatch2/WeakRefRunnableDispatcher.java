/*
 * Runnable that passes a WeakReference to D8.b when mode is 0 or to D8.a otherwise, without
 * dereferencing it itself.
 */
package app.dispatch2;

import com.inmobi.media.D8;

import java.lang.ref.WeakReference;

public final class WeakRefRunnableDispatcher implements Runnable {

    public final int mode;
    public final WeakReference target;

    public WeakRefRunnableDispatcher(WeakReference target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: D8.b(target); break;
                default: D8.a(target); break;
        }
    }
}
