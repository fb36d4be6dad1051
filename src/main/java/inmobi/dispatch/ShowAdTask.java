/*
 * Runnable that passes one InMobiInterstitial to the static a method of either the interstitial
 * adapter or the rewarded video adapter, chosen by kind.
 */
package inmobi.dispatch;

import com.inmobi.ads.InMobiInterstitial;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter;

public final class ShowAdTask implements Runnable {
    public final int kind;
    /**
     * Stored at construction and handed unchanged to the selected adapter's a method when run.
     */
    public final InMobiInterstitial interstitial;

    public ShowAdTask(InMobiInterstitial interstitial, int kind) {
        this.kind = kind;
        this.interstitial = interstitial;
    }

    @Override
    public final void run() {
        // kind 0 belongs to the interstitial adapter, any other value to the rewarded video adapter
        switch (kind) {
            case 0:
                InMobiInterstitialAdapter.a(interstitial);
                break;
            default:
                InMobiRewardedVideoAdapter.a(interstitial);
                break;
        }
    }
}
