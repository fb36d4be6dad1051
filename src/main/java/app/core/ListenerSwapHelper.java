/*
 * Detaches listeners when a kk0 is replaced.
 */
package app.core;

import yads.kk0;
import yads.mk0;

public abstract class ListenerSwapHelper {
    public static void swapListeners(kk0 current, kk0 previous) {
        // The same object passed twice, including null twice, is left untouched.
        if (current == previous) {
            return;
        }
        if (previous != null) {
            previous.b(null);
        }
        if (current != null) {
            current.a((mk0) null);
        }
    }
}
