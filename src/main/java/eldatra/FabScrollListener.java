package eldatra;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reacts to vertical scrolling of the birth plan list by hiding or showing the owner's fab.
 */
public final class FabScrollListener extends RecyclerView.OnScrollListener {

    public final EldaTraListFragment owner;

    public FabScrollListener(EldaTraListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final EldaTraListFragment fr = owner;
        // A positive dy hides the fab; zero or negative dy shows it.
        if (dy > 0) {
            fr.fab.hide();
        } else {
            fr.fab.show();
        }
        super.onScrolled(recyclerView, dx, dy);
    }

}
