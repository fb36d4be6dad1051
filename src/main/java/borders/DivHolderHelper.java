/*
 * Resets a DivHolderView: hands it to ViewReleaser.release, clears its div and binding context,
 * then releases its border drawer.
 */
package borders;

import com.yandex.div.core.view2.divs.widgets.DivHolderView;

import views.ViewReleaser;

public abstract class DivHolderHelper {
    public static void reset(DivHolderView view) {
        ViewReleaser.release(view);
        view.setDiv(null);
        view.setBindingContext(null);
        view.releaseBorderDrawer();
    }
}
