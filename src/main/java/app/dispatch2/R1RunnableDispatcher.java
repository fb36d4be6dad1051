/*
 * Runnable that defers a call on an R1 with an AdMetaInfo: mode 0 calls R1.y and any other mode
 * calls R1.z, passing the target first and the info second.
 */
package app.dispatch2;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.R1;

public final class R1RunnableDispatcher implements Runnable {

    public final int mode;
    public final R1 target;
    public final AdMetaInfo audioMetaInfo;

    public R1RunnableDispatcher(R1 target, AdMetaInfo audioMetaInfo, int mode) {
        this.mode = mode;
        this.target = target;
        this.audioMetaInfo = audioMetaInfo;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: R1.y(target, audioMetaInfo); break;
                default: R1.z(target, audioMetaInfo); break;
        }
    }
}
