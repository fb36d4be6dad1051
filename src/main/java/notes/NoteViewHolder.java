/*
 * Holds a note row's description, time and card views; NotesAdapter assigns all three after
 * construction, then binds text and a click listener to them.
 */
package notes;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class NoteViewHolder extends RecyclerView.ViewHolder {
    public TextView descriptionText;
    public TextView dateText;
    public CardView card;

    public NoteViewHolder(View view) {
        super(view);
    }
}
