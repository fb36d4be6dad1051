/*
 * Runnable that carries the seven values of one ad adapter callback and passes them on when run.
 * kind 0 sends them to the static b method of InMobiInterstitialAdapter. Any other kind sends them
 * to b on InMobiRewardedVideoAdapter. The listeners and the adapter are cast to that adapter's
 * types only inside run().
 */
package inmobi.dispatch;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialListener;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdListener;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter;
import com.ironsource.mediationsdk.adapter.AbstractAdUnitAdapter;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;

public final class AdCallbackTask implements Runnable {
    /**
     * 0 selects the interstitial path and every other value the rewarded video path. Callers must
     * pass objects of the matching types.
     */
    public final int kind;
    public final long time;
    /**
     * Declared with the interstitial listener interface, but on the default path it is cast to
     * InMobiRewardedVideoAdListener.
     */
    public final InterstitialAdEventListener eventListener;
    public final AbstractAdUnitAdapter adapter;
    public final String stringOne;
    public final String stringTwo;
    /**
     * Typed as Object so the one field can hold either an InterstitialSmashListener or a
     * RewardedVideoSmashListener.
     */
    public final Object smashListener;

    public AdCallbackTask(
            long time,
            InterstitialAdEventListener eventListener,
            AbstractAdUnitAdapter adapter,
            String stringOne,
            String stringTwo,
            Object smashListener,
            int kind) {
        this.kind = kind;
        this.time = time;
        this.eventListener = eventListener;
        this.adapter = adapter;
        this.stringOne = stringOne;
        this.stringTwo = stringTwo;
        this.smashListener = smashListener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The casts run only here, so a kind that does not match its objects shows up as a
                // ClassCastException when the task executes, not when it is built.
                InMobiInterstitialAdapter.b(
                        time,
                        (InMobiInterstitialListener) eventListener,
                        (InMobiInterstitialAdapter) adapter,
                        stringOne,
                        stringTwo,
                        (InterstitialSmashListener) smashListener);
                break;
            default:
                InMobiRewardedVideoAdapter.b(
                        time,
                        (InMobiRewardedVideoAdListener) eventListener,
                        (InMobiRewardedVideoAdapter) adapter,
                        stringOne,
                        stringTwo,
                        (RewardedVideoSmashListener) smashListener);
                break;
        }
    }
}
