/*
 * Object kind; instance is a shared value built by passing 1 to ResultUtils.
 */
package descriptors;

import app.session.report.ResultUtils;

public final class ObjectKind extends ResultUtils {
    public static final ObjectKind instance = new ObjectKind(1);

    public ObjectKind(int i) {
        super(i);
    }
}
