/*
 * Waits for the Bigo Ads SDK to report that it is initialized, then passes the stored adapter,
 * request and listener to bad.a, with null as the fourth argument.
 */
package ads.bigo;

import com.yandex.mobile.ads.mediation.bigoads.a0_2;
import com.yandex.mobile.ads.mediation.bigoads.bad;
import com.yandex.mobile.ads.mediation.bigoads.o_2;

import sg.bigo.ads.BigoAdSdk;

public final class BigoInitCallback implements BigoAdSdk.InitListener {

    public final bad adapter;

    public final a0_2 adRequest;

    public final o_2 listener;

    public BigoInitCallback(bad adapter, a0_2 adRequest, o_2 listener) {
        this.adapter = adapter;
        this.adRequest = adRequest;
        this.listener = listener;
    }

    @Override
    public final void onInitialized() {
        o_2 listener = this.listener;
        bad.a(this.adapter, this.adRequest, listener, null);
    }
}
