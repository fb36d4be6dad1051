/*
 * Runnable that stores up to three arguments as Object and, when run, casts them to the parameter
 * types of one of twelve static methods chosen by mode. These run from A2.a for mode 0 to ze_2.b
 * for mode 11 or any other value outside 0 to 10. Arguments of the wrong type for the mode throw
 * ClassCastException only when run executes.
 */
package app.dispatch2;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import app.functions.Function1;
import app.functions.Producer;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.A2;
import com.inmobi.media.Ab;
import com.inmobi.media.Bf;
import com.inmobi.media.D8;
import com.inmobi.media.Fa;
import com.inmobi.media.J8;
import com.inmobi.media.Pd;
import com.inmobi.media.S0;
import com.inmobi.media.Td;
import com.inmobi.media.a7_2;
import com.inmobi.media.ec_2;
import com.inmobi.media.l2_2;
import com.inmobi.media.m6_2;
import com.inmobi.media.pf_2;
import com.inmobi.media.r2_2;
import com.inmobi.media.v6;
import com.inmobi.media.we_2;
import com.inmobi.media.za;
import com.inmobi.media.ze_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;

import java.util.Map;

import org.json.JSONObject;

public final class MultiArgRunnableDispatcher implements Runnable {

    public final int mode;
    public final Object first;
    public final Object third;
    public final Object second;

    /**
     * Shortcut for the D8 call: it fixes mode 2 and takes the J8 before the ViewGroup. It stores
     * the ViewGroup in second and the J8 in third, which is where case 2 reads them.
     */
    public MultiArgRunnableDispatcher(D8 first, J8 third, ViewGroup second) {
        this.mode = 2;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    /**
     * The mode and the three values must match one case in run; nothing checks this at
     * construction.
     */
    public MultiArgRunnableDispatcher(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: A2.a((A2) first, (ViewGroup) second, (Bf) third); break;
                case 1: Ab.a((Ab) first, (a7_2) second, (JSONObject) third); break;
                // Passes third before second, matching the order of D8.a and the fields set by the
                // shortcut constructor.
                case 2: D8.a((D8) first, (J8) third, (ViewGroup) second); break;
                case 3: Fa.a((Function1) first, (Fa) second, (za) third); break;
                case 4: Pd.c((String) first, (Map) second, (Td) third); break;
                case 5: S0.a((S0) first, (Producer) second, (Function1) third); break;
                case 6: m6_2.a((m6_2) first, (ec_2) second, (Context) third); break;
                case 7: pf_2.a((AdConfig.WebAssetCacheConfig) first, (pf_2) second, (Context) third); break;
                case 8: r2_2.a((l2_2) first, (r2_2) second, (Handler) third); break;
                case 9: v6.a((ec_2) first, (v6) second, (String) third); break;
                case 10: we_2.a((S0) first, (we_2) second, (InMobiAdRequestStatus) third); break;
                default: ze_2.b((InMobiUnifiedIdInterface) first, (JSONObject) second, (Error) third); break;
        }
    }
}
