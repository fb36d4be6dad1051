/*
 * Static helpers that forward border invalidation, a size change or a release to a view's
 * DivBorderDrawer; each does nothing when the view has no drawer.
 */
package borders;

import com.yandex.div.core.view2.divs.widgets.DivBorderDrawer;
import com.yandex.div.core.view2.divs.widgets.DivBorderSupports;

import views.ViewReleaser;

public abstract class DivBorderHelper {

    public static void invalidateBorder(DivBorderSupports view) {
        DivBorderDrawer drawer = view.getDivBorderDrawer();
        if (drawer != null) {
            drawer.invalidateBorder();
        }
    }

    public static void updateBounds(DivBorderSupports view, int width, int height) {
        DivBorderDrawer drawer = view.getDivBorderDrawer();
        if (drawer != null) {
            drawer.onBoundsChanged(width, height);
        }
    }

    public static void releaseBorder(DivBorderSupports view) {
        DivBorderDrawer drawer = view.getDivBorderDrawer();
        if (drawer != null) {
            // The drawer, not the view, is what goes to ViewReleaser.release.
            ViewReleaser.release(drawer);
        }
    }
}
