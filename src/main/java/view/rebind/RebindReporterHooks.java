/*
 * Static hooks for each stage of a bind or rebind: start, end, cancel, and an unsupported element
 * with its exception. Every method has an empty body, so calling one only marks the stage and
 * changes nothing.
 */
package view.rebind;

import com.yandex.div.core.view2.reuse.ComplexRebindReporter;
import com.yandex.div.core.view2.reuse.RebindTask;

public abstract class RebindReporterHooks {
    public static void reportBindStart(final ComplexRebindReporter reporter) {
    }

    public static void reportBindEnd(final ComplexRebindReporter reporter) {
    }

    public static void reportRebindStart(final ComplexRebindReporter reporter) {
    }

    public static void reportRebindEnd(final ComplexRebindReporter reporter) {
    }

    public static void reportRebindCancel(final ComplexRebindReporter reporter) {
    }

    public static void reportUnsupportedElement(final ComplexRebindReporter reporter,
                                                final RebindTask.UnsupportedElementException exception) {
    }
}
