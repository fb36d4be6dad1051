/*
 * One object serving two interfaces through the same three fields. For df0 it reads first as gf0
 * and second as ye0, and passes flag and the call arguments on. For Function it reads first as the
 * ad b_2 and second as a MotionEvent. A given instance therefore works in only one role.
 */
package app.core;

import android.view.MotionEvent;

import androidx.arch.core.util.Function;

import com.applovin.impl.y4_2;

import java.util.List;

import yads.df0;
import yads.f73;
import yads.gf0;
import yads.ye0;

public final class ResultMapper implements df0, Function {
    public final Object first;
    public final Object second;
    public final boolean flag;

    /**
     * The flag comes first in the parameter list but last in the field order.
     */
    public ResultMapper(boolean flag, Object first, Object second) {
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public List a(int index, f73 group, int[] values) {
        return ((gf0) this.first).a((ye0) this.second, this.flag, index, group, values);
    }

    @Override
    public Object apply(Object value) {
        return com.applovin.impl.sdk.ad.b_2.D((com.applovin.impl.sdk.ad.b_2) this.first, (MotionEvent) this.second, this.flag, (y4_2) value);
    }
}
