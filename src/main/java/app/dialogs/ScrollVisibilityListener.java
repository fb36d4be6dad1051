/*
 * Hides the BagFragment's floating button while its list scrolls down (positive dy), and shows it
 * again for upward or zero movement before handing the event to the base class.
 */
package app.dialogs;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {

    public final BagFragment fragment;

    public ScrollVisibilityListener(BagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            fragment.fab.hide();
        } else {
            fragment.fab.show();
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
