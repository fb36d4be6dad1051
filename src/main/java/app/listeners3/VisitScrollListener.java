package app.listeners3;

import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.activities.VisitActivity;

/**
 * Toggles the add button by scroll direction.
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
        // Scrolling down (dy > 0) calls d(true). Any other scroll, including dy 0, calls f(true).
        if (dy > 0) {
            activity.addButton.d(true);
        } else {
            activity.addButton.f(true);
        }
        super.onScrolled(recyclerView, dx, dy);
    }


}
