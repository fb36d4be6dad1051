/*
 * Supplier for which kind 0 calls de0.a on source as a Class, kind 1 calls c on source as an eo0,
 * kind 2 passes a qf1 to pn0.a, and any other kind passes an ne0 to pn0.b.
 */
package app.core;

import yads.de0;
import yads.eo0;
import yads.ne0;
import yads.pn0;
import yads.qf1;
import yads.w43;

public final class SupplierProxy implements w43 {
    public final int kind;
    public final Object source;

    public SupplierProxy(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: return de0.a((Class) this.source);
            case 1: return ((eo0) this.source).c();
            case 2: return pn0.a((qf1) this.source);
            default: return pn0.b((ne0) this.source);
        }
    }
}
