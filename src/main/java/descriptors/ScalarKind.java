/*
 * Abstract base for scalar kinds; it passes its int straight to ResultUtils.
 */
package descriptors;

import app.session.report.ResultUtils;

public abstract class ScalarKind extends ResultUtils {
    public ScalarKind(int i) {
        super(i);
    }
}
