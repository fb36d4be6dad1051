/*
 * Holds the TextView of a date header row; NotesAdapter sets dateText right after constructing it.
 */
package notes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DateHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView dateText;

    public DateHeaderViewHolder(View view) {
        super(view);
    }
}
