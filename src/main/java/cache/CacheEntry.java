/*
 * Serializable record whose final fields hold a key, a value, a timestamp and a position, all
 * fixed at construction.
 */
package cache;

import java.io.Serializable;

public final class CacheEntry implements Serializable {
    public final String key;
    public final String value;
    public final long timestamp;

    public final int position;

    public CacheEntry(final int position, final String key, final int notSense, final String value, final long timestamp) {
        this.position = position;
        this.timestamp = timestamp;
        this.key = key;
        this.value = value;
    }

}
