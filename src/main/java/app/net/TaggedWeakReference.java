package app.net;

import java.lang.ref.WeakReference;

/**
 * Holds the ScrollListener weakly while keeping its tag strongly reachable.
 */
public final class TaggedWeakReference extends WeakReference {
    public final Object tag;

    public TaggedWeakReference(ScrollListener scrollListener, Object obj) {
        super(scrollListener);
        this.tag = obj;
    }
}
