/*
 * Defers one static loader call, handing it the stored callback c, to whatever thread or executor
 * later calls run.
 */
package ia;

import com.ironsource.Cb;
import com.unity3d.ironsourceads.banner.BannerAdLoader;
import com.unity3d.ironsourceads.interstitial.InterstitialAdLoader;
import com.unity3d.ironsourceads.rewarded.RewardedAdLoader;

// Runs the banner, interstitial or rewarded loader step, chosen by b.
public final class a_2 implements Runnable {
    public final int b;
    public final Cb c;

    public a_2(Cb callback, int loaderType) {
        this.b = loaderType;
        this.c = callback;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                BannerAdLoader.b(this.c);
                return;
            case 1:
                InterstitialAdLoader.b(this.c);
                return;
            // Any value other than 0 or 1, including negatives, falls through to the rewarded
            // loader.
            default:
                RewardedAdLoader.b(this.c);
                return;
        }
    }
}
