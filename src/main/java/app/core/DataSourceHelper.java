/*
 * Static helpers taking a session. As written, acquireSession and getKeyData return null and
 * attachListener does nothing, so callers get null whatever session they pass.
 */
package app.core;

import yads.gm1;
import yads.kx0;
import yads.qs1;

public abstract class DataSourceHelper {
    public static kx0 acquireSession(qs1 session) {
        return null;
    }

    public static void attachListener(qs1 session, gm1 listener) {
    }

    public static byte[] getKeyData(qs1 session) {
        return null;
    }
}
