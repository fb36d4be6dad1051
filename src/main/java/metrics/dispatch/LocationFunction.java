/*
 * Adapts an r_2 owner to FunctionWithThrowable. apply casts its argument to LocationManager and
 * passes it, with the owner, to r_2.b when type is 0, or to r_2.a for any other type.
 */
package metrics.dispatch;

import android.location.LocationManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.location.impl.r_2;

public final class LocationFunction implements FunctionWithThrowable {

    public final int type;
    public final r_2 owner;

    public LocationFunction(r_2 source, int i) {
        this.type = i;
        this.owner = source;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.type) {
            case 0:
                return r_2.b(this.owner, (LocationManager) obj);
            default:
                return r_2.a(this.owner, (LocationManager) obj);
        }
    }
}
