/*
 * Runnable that forwards a stored object and a byte code to a static method chosen by mode: A0.a
 * for mode 0 and ge_2.a for any other.
 */
package app.dispatch2;

import com.inmobi.media.A0;
import com.inmobi.media.B0;
import com.inmobi.media.ge_2;

public final class ByteRunnableDispatcher implements Runnable {

    public final int mode;
    public final byte code;
    /**
     * Typed as Object because its class depends on mode: it must be a B0 for mode 0 and a ge_2
     * otherwise, or run throws ClassCastException.
     */
    public final Object target;

    public ByteRunnableDispatcher(Object target, byte code, int mode) {
        this.mode = mode;
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: A0.a((B0) target, code); break;
                default: ge_2.a((ge_2) target, code); break;
        }
    }
}
