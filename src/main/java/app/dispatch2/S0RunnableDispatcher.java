/*
 * Runnable acting on an S0: modes 0 and 1 route it to K0.a and K0.b, while any other mode calls
 * S0.e on it.
 */
package app.dispatch2;

import com.inmobi.media.K0;
import com.inmobi.media.S0;

public final class S0RunnableDispatcher implements Runnable {

    public final int mode;
    public final S0 target;

    public S0RunnableDispatcher(S0 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: K0.a(target); break;
                case 1: K0.b(target); break;
                default: S0.e(target); break;
        }
    }
}
