/*
 * Runnable that passes a we_2 and a Map to a static we_2 method chosen by mode: we_2.b for mode 0
 * and we_2.a for any other value.
 */
package app.dispatch2;

import com.inmobi.media.we_2;

import java.util.Map;

public final class WeMapRunnableDispatcher implements Runnable {

    public final int mode;
    public final we_2 target;
    public final Map map;

    public WeMapRunnableDispatcher(we_2 target, Map map, int mode) {
        this.mode = mode;
        this.target = target;
        this.map = map;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: we_2.b(target, map); break;
                default: we_2.a(target, map); break;
        }
    }
}
