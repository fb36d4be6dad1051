/*
 * Runnable that carries a String, a boolean flag, z5_2 options and a Z1 callback to x2_2. Mode 0
 * calls x2_2.a and any other mode calls x2_2.b, with the four values in constructor order.
 */
package app.dispatch2;

import com.inmobi.media.Z1;
import com.inmobi.media.x2_2;
import com.inmobi.media.z5_2;

public final class StringFlagRunnableDispatcher implements Runnable {

    public final int mode;
    public final String target;
    public final boolean flag;
    public final z5_2 options;
    public final Z1 callback;

    public StringFlagRunnableDispatcher(String target, boolean flag, z5_2 options, Z1 callback, int mode) {
        this.mode = mode;
        this.target = target;
        // The boolean is copied at construction, so later changes by the caller never reach run.
        this.flag = flag;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: x2_2.a(target, flag, options, callback); break;
                default: x2_2.b(target, flag, options, callback); break;
        }
    }
}
