/*
 * Hides VisitActivity's add button while its list moves down and brings the button back for any
 * other movement.
 */
package app.listeners3;

import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.activities.VisitActivity;

/**
 * Once registered on a RecyclerView, onScrolled runs for each scroll step, so hide or show is
 * called repeatedly during one gesture.
 */
public final class VisitScrollListener extends RecyclerView.OnScrollListener {

    public final VisitActivity activity;

    public VisitScrollListener(VisitActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Scrolling down (dy > 0) calls hide(). Any other scroll, including dy 0, calls show().
        if (dy > 0) {
            activity.addButton.hide();
        } else {
            activity.addButton.show();
        }
        super.onScrolled(recyclerView, dx, dy);
    }


}
