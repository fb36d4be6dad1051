/*
 * Runnable that defers a call on an o6_2 together with an AdMetaInfo: mode 0 goes to o6_2.y and
 * any other mode to o6_2.x, both taking the target first and the info second.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.o6_2;

public final class O6InfoRunnableDispatcher implements Runnable {

    public final int mode;
    public final o6_2 target;
    public final AdMetaInfo audioMetaInfo;

    public O6InfoRunnableDispatcher(o6_2 target, AdMetaInfo audioMetaInfo, int mode) {
        this.mode = mode;
        this.target = target;
        this.audioMetaInfo = audioMetaInfo;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: o6_2.y(target, audioMetaInfo); break;
                default: o6_2.x(target, audioMetaInfo); break;
        }
    }
}
