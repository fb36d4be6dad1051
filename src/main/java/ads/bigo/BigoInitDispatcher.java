/*
 * Holds back an ad load until the Bigo Ads SDK reports that it is initialized, then routes the
 * stored objects to one of three static a methods chosen by type. The fields are set once in a
 * constructor and read only in onInitialized, which casts them to the types of the chosen branch.
 * The objects passed in must therefore match the type given, or the casts throw ClassCastException
 * when the SDK calls back.
 */
package ads.bigo;

import com.monetization.ads.mediation.banner.MediatedBannerAdapter;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;
import com.yandex.mobile.ads.mediation.bigoads.bai;
import com.yandex.mobile.ads.mediation.bigoads.bao;
import com.yandex.mobile.ads.mediation.bigoads.bas;
import com.yandex.mobile.ads.mediation.bigoads.bax;
import com.yandex.mobile.ads.mediation.bigoads.e0;
import com.yandex.mobile.ads.mediation.bigoads.i_2;
import com.yandex.mobile.ads.mediation.bigoads.j0_2;
import com.yandex.mobile.ads.mediation.bigoads.t0_2;

import sg.bigo.ads.BigoAdSdk;

public final class BigoInitDispatcher implements BigoAdSdk.InitListener {
    /**
     * Type 0 picks the banner branch and 1 the interstitial branch; any other value picks the
     * rewarded branch.
     */
    public final int type;
    public final bao loader;
    public final bax helper;
    public final com.monetization.ads.mediation.base.a_2 adData;
    public final Object extras;
    public final Object listener;

    public BigoInitDispatcher(bao loader, bax helper, com.monetization.ads.mediation.base.a_2 adData, Object extras, Object listener, int type) {
        this.type = type;
        this.loader = loader;
        this.helper = helper;
        this.adData = adData;
        this.extras = extras;
        this.listener = listener;
    }

    @Override
    public final void onInitialized() {
        // Each branch casts adData, extras and listener to the types that its a method expects.
        switch (this.type) {
            case 0:
                bai.a(this.loader, this.helper, (bai) this.adData, (e0) this.extras, (MediatedBannerAdapter.MediatedBannerAdapterListener) this.listener);
                break;
            case 1:
                bas.a(this.loader, this.helper, (bas) this.adData, (j0_2) this.extras, (MediatedInterstitialAdapter.MediatedInterstitialAdapterListener) this.listener);
                break;
            default:
                // Unlike the other two branches, i_2.a takes helper before loader.
                i_2.a(this.helper, this.loader, (i_2) this.adData, (t0_2) this.extras, (MediatedRewardedAdapterListener) this.listener);
                break;
        }
    }

    /**
     * This rewarded-only constructor fixes type at 2, which reaches the default branch, and its
     * typed parameters make the later casts line up.
     */
    public BigoInitDispatcher(bax helper, bao loader, i_2 adapter, t0_2 extras, MediatedRewardedAdapterListener listener) {
        this.type = 2;
        this.helper = helper;
        this.loader = loader;
        this.adData = adapter;
        this.extras = extras;
        this.listener = listener;
    }
}
