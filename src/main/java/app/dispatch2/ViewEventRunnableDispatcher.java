/*
 * Runnable that forwards a target, a key-event callback, a timestamp, a flag and a Jb to one of
 * two o0_2.a overloads. The mode selects the overload by casting the callback: to View for mode 0
 * and to Activity for any other mode.
 */
package app.dispatch2;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.Jb;
import com.inmobi.media.o0_2;

public final class ViewEventRunnableDispatcher implements Runnable {

    public final int mode;
    public final o0_2 target;
    /**
     * Held as KeyEvent.Callback because View and Activity both implement it. The concrete type
     * must match the mode, or run throws ClassCastException.
     */
    public final KeyEvent.Callback callback;
    public final long timestamp;
    public final boolean flag;
    public final Jb jb;

    public ViewEventRunnableDispatcher(o0_2 target, KeyEvent.Callback callback, long timestamp, boolean flag, Jb jb, int mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
        this.timestamp = timestamp;
        this.flag = flag;
        this.jb = jb;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: o0_2.a(target, (View) callback, timestamp, flag, jb); break;
                default: o0_2.a(target, (Activity) callback, timestamp, flag, jb); break;
        }
    }
}
