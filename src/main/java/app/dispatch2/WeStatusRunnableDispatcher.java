/*
 * Runnable that delivers an InMobiAdRequestStatus with its we_2 target to a static we_2 method:
 * we_2.a for mode 0 and we_2.b for any other mode, with the target first.
 */
package app.dispatch2;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.we_2;

public final class WeStatusRunnableDispatcher implements Runnable {

    public final int mode;
    public final we_2 target;
    public final InMobiAdRequestStatus status;

    public WeStatusRunnableDispatcher(we_2 target, InMobiAdRequestStatus status, int mode) {
        this.mode = mode;
        this.target = target;
        this.status = status;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: we_2.a(target, status); break;
                default: we_2.b(target, status); break;
        }
    }
}
