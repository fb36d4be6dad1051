/*
 * Supplier for which kind 0 returns whatever me0.a gives, and any other kind builds a new xd0 on
 * every get call.
 */
package app.core;

import yads.me0;
import yads.w43;
import yads.xd0;

public final class InstanceSupplier implements w43 {
    public final int kind;

    public InstanceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: return me0.a();
            default: return new xd0();
        }
    }
}
