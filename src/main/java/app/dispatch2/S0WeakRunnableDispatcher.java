/*
 * Runnable that hands an S0 and a WeakReference to P0.a when mode is 0, or to P0.b otherwise. The
 * dispatcher never dereferences the reference itself; it passes it on as given.
 */
package app.dispatch2;

import com.inmobi.media.P0;
import com.inmobi.media.S0;

import java.lang.ref.WeakReference;

public final class S0WeakRunnableDispatcher implements Runnable {

    public final int mode;
    public final S0 target;
    public final WeakReference reference;

    public S0WeakRunnableDispatcher(S0 target, WeakReference reference, int mode) {
        this.mode = mode;
        this.target = target;
        this.reference = reference;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: P0.a(target, reference); break;
                default: P0.b(target, reference); break;
        }
    }
}
