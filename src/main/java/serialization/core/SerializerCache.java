/*
 * Holds a concurrent map, so threads can share it without outside locking.
 */
package serialization.core;

import java.util.concurrent.ConcurrentHashMap;

public final class SerializerCache {
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
}
