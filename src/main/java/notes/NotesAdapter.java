/*
 * Feeds a RecyclerView a mixed list of date headers and notes, where each element's
 * ListNote.getType picks the row: 0 for a DateItem header, 1 for a NoteItem. onCreateViewHolder
 * and onBindViewHolder handle only those two types and throw IllegalStateException for any other.
 * Swiping a note left asks whether to delete it. The yes button goes to DeleteItemListener and the
 * no button to DialogClickHandler, both given this adapter and the position. Right swipes are
 * refused.
 */
package notes;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.listitems.DeleteItemListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import callbacks.DialogClickHandler;

import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NoteActivity;

import model.DateItem;
import com.melverex.pregnancy.model.ListNote;
import model.NoteItem;

import com.melverex.pregnancy.interfaces.SwipeableAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class NotesAdapter extends RecyclerView.Adapter implements SwipeableAdapter {
    public NoteActivity hostActivity;
    /**
     * Raw list read by position; it must be set before the RecyclerView asks for a count, or
     * getItemCount throws NullPointerException.
     */
    public ArrayList items;
    /**
     * Used by NoteEditClickListener to launch the edit screen, while hostActivity serves as
     * context for dialogs and intents.
     */
    public NoteActivity noteActivity;

    @Override
    public final void onItemSwipedRight(int position) {
    }

    @Override
    public final void onItemSwipedLeft(int position) {
        AppCompatActivity activity = this.hostActivity;
        // canSwipeLeft allows every position, so out-of-range positions and date headers are filtered
        // here and open no dialog.
        if (position >= 0 && position < this.items.size() && this.items.get(position) instanceof NoteItem) {
            NoteItem noteItem = (NoteItem) this.items.get(position);

            // hostActivity is the dialog's context, so it must be set before a swipe arrives.
            MaterialAlertDialogBuilder alertDialogBuilderBuilder = new MaterialAlertDialogBuilder(activity, 0);
            alertDialogBuilderBuilder.setMessage(activity.getResources().getString(R.string.delete_question) + "?");

            alertDialogBuilderBuilder.setPositiveButton(
                    activity.getResources().getString(R.string.yes),
                    new DeleteItemListener(this, noteItem, position, 5));

            alertDialogBuilderBuilder.setNegativeButton(
                    activity.getResources().getString(R.string.no),
                    new DialogClickHandler(this, position, 3));
            // Dismissing by back or outside tap rebinds the position, so the row left in its
            // swiped state is drawn again in place.
            alertDialogBuilderBuilder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));

            alertDialogBuilderBuilder.show();
        }
    }

    @Override
    public final boolean canSwipeLeft(int position) {
        return true;
    }

    @Override
    public final boolean canSwipeRight(int position) {
        return false;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every element of items must be a ListNote, or this cast throws ClassCastException.
        return ((ListNote) this.items.get(position)).getType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                // Note rows show the time through DateHelpers.formatTime. A new
                // NoteEditClickListener is set on each bind, so a recycled card opens the note now
                // bound to it.
                NoteItem noteItem = (NoteItem) items.get(position);
                NoteViewHolder holder = (NoteViewHolder) viewHolder;
                holder.descriptionText.setText(noteItem.note.description);
                holder.dateText.setText(DateHelpers.formatTime(noteItem.note.dateTime));
                holder.card.setOnClickListener(new NoteEditClickListener(this, noteItem));
                return;
            }
            throw new IllegalStateException("unsupported item type");
        }

        DateItem dateItem = (DateItem) items.get(position);
        TextView dateText = ((DateHeaderViewHolder) viewHolder).dateText;

        long date = dateItem.date;
        // Header text is the day and full month name in the default locale with no year, for
        // example "05 March" in an English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", Locale.getDefault());

        String formatted = sdf.format(date);
        dateText.setText(formatted);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Each type gets its own layout, and the holder's views are looked up once here, so
        // binding does no findViewById.
        if (viewType == 0) {
            View inflate = inflater.inflate(R.layout.item_date_header, viewGroup, false);
            DateHeaderViewHolder holder = new DateHeaderViewHolder(inflate);
            holder.dateText = inflate.findViewById(R.id.header_text);
            return holder;
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_note, viewGroup, false);

            NoteViewHolder holder = new NoteViewHolder(view);
            holder.descriptionText = view.findViewById(R.id.note_text);
            holder.dateText = view.findViewById(R.id.note_date);
            holder.card = view.findViewById(R.id.card_note);
            return holder;

        }
        throw new IllegalStateException("unsupported item type");
    }
}
