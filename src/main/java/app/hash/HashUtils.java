/*
 * A static shortcut that returns the given Hashable's own hash value.
 */
package app.hash;

import com.yandex.div.data.Hashable;

public abstract class HashUtils {
    public static int hashOf(Hashable hashable) {
        return hashable.hash();
    }
}
