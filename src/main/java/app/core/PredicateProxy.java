/*
 * Predicate that tests a j12 by calling one of five static ly1 methods with the stored owner.
 * Kinds 0 to 3 select a to d, and every other value selects e. The result is returned unchanged.
 */
package app.core;

import yads.i22;
import yads.j12;
import yads.ly1;

public final class PredicateProxy implements i22 {
    public final int kind;
    public final ly1 owner;

    public PredicateProxy(ly1 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean a(j12 item) {
        switch (this.kind) {
            case 0: return ly1.a(this.owner, item);
            case 1: return ly1.b(this.owner, item);
            case 2: return ly1.c(this.owner, item);
            case 3: return ly1.d(this.owner, item);
            default: return ly1.e(this.owner, item);
        }
    }
}
