/*
 * Static release that takes a qp and does nothing with it.
 */
package app.core;

import yads.qp;

public abstract class NoOpHelper {
    public static void release(qp qp) {
    }
}
