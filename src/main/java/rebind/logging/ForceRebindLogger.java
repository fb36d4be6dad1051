/*
 * Static hooks for the start, end and cancellation of a forced rebind. All bodies are empty, so
 * calls do nothing.
 */
package rebind.logging;

import com.yandex.div.core.view2.logging.bind.ForceRebindReporter;

public abstract class ForceRebindLogger {
    public static void onRebindStart(ForceRebindReporter reporter) {
    }

    public static void onRebindEnd(ForceRebindReporter reporter) {
    }

    public static void onRebindCancelled(ForceRebindReporter reporter) {
    }
}
