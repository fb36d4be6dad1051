/*
 * Runnable that defers a call on an E1 with an AdMetaInfo: mode 0 calls E1.b and any other mode
 * calls E1.a, each receiving the same two stored values.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.E1;

public final class E1RunnableDispatcher implements Runnable {

    public final int mode;
    public final E1 target;
    public final AdMetaInfo audioMetaInfo;

    public E1RunnableDispatcher(E1 target, AdMetaInfo audioMetaInfo, int mode) {
        this.mode = mode;
        this.target = target;
        this.audioMetaInfo = audioMetaInfo;
    }

    @Override
    public final void run() {
        // The method letters are inverted relative to the mode: mode 0 reaches b, not a.
        switch (mode) {
            case 0: E1.b(target, audioMetaInfo); break;
                default: E1.a(target, audioMetaInfo); break;
        }
    }
}
