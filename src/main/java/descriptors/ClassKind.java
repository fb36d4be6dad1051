/*
 * Class kind; instance is a shared value built by passing 1 to ResultUtils.
 */
package descriptors;

import app.session.report.ResultUtils;

public final class ClassKind extends ResultUtils {
    public static final ClassKind instance = new ClassKind(1);

    public ClassKind(int i) {
        super(i);
    }
}
