/*
 * Supplier whose get result depends on kind. Kinds 0, 1 and 2 treat source as a Class and call
 * de0's static c, b or a with the scope. Any other kind treats source as a de0 instance and calls
 * its a(scope). Each get call makes a new call; nothing is cached here.
 */
package app.core;

import yads.de0;
import yads.m30;
import yads.w43;

public final class FactoryProxy implements w43 {
    public final int kind;
    public final Object source;
    public final m30 scope;

    public FactoryProxy(Object source, m30 scope, int kind) {
        this.kind = kind;
        this.source = source;
        this.scope = scope;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: return de0.c((Class) this.source, this.scope);
            case 1: return de0.b((Class) this.source, this.scope);
            case 2: return de0.a((Class) this.source, this.scope);
            default: return ((de0) this.source).a(this.scope);
        }
    }
}
