/*
 * Hides the list fragment's floating button while the list scrolls down (positive dy) and shows it
 * on upward or zero-distance scroll events. It reads the fragment's fab field on each event, so
 * that field must be non-null.
 */
package app.questions;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class QuestionListScrollListener extends RecyclerView.OnScrollListener{
    public final QuestionListFragment fragment;

    public QuestionListScrollListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        QuestionListFragment listFragment = fragment;
        if (dy > 0) {
            listFragment.fab.hide();
        } else {
            listFragment.fab.show();
        }
        super.onScrolled(recyclerView, dx, dy);
    }
}
