/*
 * Abstract base for collection kinds; it passes its int straight to ResultUtils.
 */
package descriptors;

import app.session.report.ResultUtils;

public abstract class CollectionKind extends ResultUtils {
    public CollectionKind(int i) {
        super(i);
    }
}
