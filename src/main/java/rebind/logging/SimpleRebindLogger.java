/*
 * Static hooks for the start, end, skip and error of a simple rebind. Every body is empty, so
 * calls have no effect and the exception is dropped.
 */
package rebind.logging;

import com.yandex.div.core.view2.logging.bind.SimpleRebindReporter;

public abstract class SimpleRebindLogger {
    public static void onRebindError(SimpleRebindReporter reporter, Exception exception) {
    }

    public static void onRebindStart(SimpleRebindReporter reporter) {
    }

    public static void onRebindEnd(SimpleRebindReporter reporter) {
    }

    public static void onRebindSkipped(SimpleRebindReporter reporter) {
    }
}
