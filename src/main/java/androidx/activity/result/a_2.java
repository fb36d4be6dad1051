/*
 * Routes results from two callback interfaces, activity results and successful task results, to
 * static handlers picked by the kind value fixed at construction; each handler receives the stored
 * Function1 together with the delivered value.
 */
package androidx.activity.result;

import app.functions.Function1;

import com.google.android.gms.tasks.OnSuccessListener;
import com.inmobi.media.g1_2;
import com.unity3d.ads.core.data.datasource.AndroidAppSetIdDataSource;

public final class a_2 implements ActivityResultCallback, OnSuccessListener {

    public final Function1 owner;
    public final int kind;

    public a_2(Function1 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object p0) {
        // Only kind 0 takes the first handler; any other kind, 2 included, takes the second.
        switch (kind) {
            case 0:
                ActivityResultCallerKt.a(owner, p0);
                break;
            default:
                ActivityResultCallerKt.b(owner, p0);
                break;
        }
    }

    @Override
    public void onSuccess(Object p0) {
        switch (kind) {
            case 2:
                AndroidAppSetIdDataSource.a(owner, p0);
                break;
            default:
                g1_2.a(owner, p0);
                break;
        }
    }
}
