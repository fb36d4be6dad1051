/*
 * Volatile soft reference: writes show across threads, and the referent may be cleared under
 * memory pressure.
 */
package serialization.core;

import java.lang.ref.SoftReference;

public final class SoftCache {
    public volatile SoftReference reference;
}
