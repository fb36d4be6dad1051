/*
 * Abstract base for structured kinds; it passes its int straight to ResultUtils.
 */
package descriptors;

import app.session.report.ResultUtils;

public abstract class StructuredKind extends ResultUtils {
    public StructuredKind(int i) {
        super(i);
    }
}
