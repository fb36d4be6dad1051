/*
 * Runnable that, when run, calls h() on its target if mode is 0 and f() for any other mode.
 */
package app.sync;

import com.monetization.ads.exo.source.dash.i_2;

public final class DashActionRunnable implements Runnable{
    public final int mode;
    public final i_2 target;

    public DashActionRunnable(i_2 target, int mode) {
        this.mode   = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(mode){
            case 0: target.h(); break;
            default: target.f(); break;
        }
    }
}
