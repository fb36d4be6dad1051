package app.listeners3;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.activities.NoteActivity;

/**
 * Toggles the add button of {@link NoteActivity} depending on the scroll direction of the list.
 */
public final class NoteScrollListener extends RecyclerView.OnScrollListener {
    public final NoteActivity activity;

    public NoteScrollListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        NoteActivity activity = this.activity;
        // Only a downward scroll (dy > 0) takes the first branch. Zero and upward movement both
        // take the second, so a pass that reports dy = 0 lands there too.
        if (dy > 0) {
            // Scrolling down
            activity.addButton.hide();

        } else {

            // Scrolling up
            activity.addButton.show();

        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
