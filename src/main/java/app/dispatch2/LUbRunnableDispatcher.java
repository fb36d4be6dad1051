/*
 * Runnable that pairs a Function1 with a ub handler and passes both to a static method chosen by
 * mode: ob_2.a for mode 0, ub.a for mode 1, and ub.b for any other.
 */
package app.dispatch2;

import app.functions.Function1;

import com.inmobi.media.ob_2;
import com.inmobi.media.ub;

public final class LUbRunnableDispatcher implements Runnable {

    public final int mode;
    public final Function1 target;
    public final ub handler;

    public LUbRunnableDispatcher(Function1 target, ub handler, int mode) {
        this.mode = mode;
        this.target = target;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: ob_2.a(target, handler); break;
                case 1: ub.a(target, handler); break;
                default: ub.b(target, handler); break;
        }
    }
}
