/*
 * Runnable that passes an S0 and an ec_2 to a static S0 method chosen by mode: S0.c when mode is 0
 * and S0.b for any other value.
 */
package app.dispatch2;

import com.inmobi.media.S0;
import com.inmobi.media.ec_2;

public final class S0ExtraRunnableDispatcher implements Runnable {

    public final int mode;
    public final S0 target;
    public final ec_2 extra;

    public S0ExtraRunnableDispatcher(S0 target, ec_2 extra, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: S0.c(target, extra); break;
                default: S0.b(target, extra); break;
        }
    }
}
