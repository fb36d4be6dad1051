/*
 * Bundles four values into a Runnable so they can be handed to kc_2 later: mode 0 calls kc_2.a and
 * any other mode calls kc_2.b, both receiving target, source, listener and callback in that order.
 */
package app.dispatch2;

import com.inmobi.media.Cc;
import com.inmobi.media.ec_2;
import com.inmobi.media.kc_2;
import com.inmobi.media.lc;
import com.inmobi.media.tf_2;

public final class CcRunnableDispatcher implements Runnable {

    public final int mode;
    public final tf_2 target;
    public final Cc source;
    public final lc listener;
    public final ec_2 callback;

    public CcRunnableDispatcher(tf_2 target, Cc source, lc listener, ec_2 callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.source = source;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The fields are final and set at construction, so run always uses the references given
        // then.
        switch (mode) {
            case 0: kc_2.a(target, source, listener, callback); break;
                default: kc_2.b(target, source, listener, callback); break;
        }
    }
}
