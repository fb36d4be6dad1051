package androidx.navigation.internal

public actual class Log {
    public actual companion object {
        /**
         * Forwards to android.util.Log at info level with the tag and message unchanged.
         */
        public actual fun i(tag: String, message: String) {
            android.util.Log.i(tag, message)
        }
    }
}
