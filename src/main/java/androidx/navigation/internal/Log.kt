/*
 * Forwards info-level messages to Android's platform logger under the given tag.
 */
package androidx.navigation.internal

public class Log {
    public companion object {
        public fun i(tag: String, message: String) {
            android.util.Log.i(tag, message)
        }
    }
}
