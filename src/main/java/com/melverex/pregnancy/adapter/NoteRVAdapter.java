/*
 * Shows a flat list of notes grouped under date headers. Each ListNote's getType picks the row
 * kind: 0 is a HeaderNote and 1 is an ItemNote. That type drives which layout onCreateViewHolder
 * inflates and which cast onBindViewHolder makes. A tap on a note opens NoteActivity in edit mode.
 * A confirmed long press deletes the note from the database and, 100 ms later, asks the
 * UpdateFragment to refresh. The list is filled and emptied through setNotes and clearNotes, which
 * both redraw every row.
 */
package com.melverex.pregnancy.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NoteActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.UpdateFragment;
import com.melverex.pregnancy.model.HeaderNote;
import com.melverex.pregnancy.model.ItemNote;
import com.melverex.pregnancy.model.ListNote;
import com.melverex.pregnancy.utils.Utils;

import java.util.List;

public class NoteRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself is stored, not a copy, so setNotes and clearNotes change that same
     * list. Each element's getType must agree with its class, because binding casts by type.
     */
    private List<ListNote> items;
    private DBAdapter mDBAdapter;
    private UpdateFragment mUpdate;

    public NoteRVAdapter(@NonNull Context context,
                         List<ListNote> items,
                         @NonNull DBAdapter dbAdapter,
                         UpdateFragment update) {
        this.mContext = context;
        this.items = items;
        this.mDBAdapter = dbAdapter;
        mUpdate = update;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder itemHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // 0 = date header, 1 = note item
        switch (viewType) {

            case 0:
                view = inflater.inflate(R.layout.row_calendar_note_header, parent, false);
                itemHolder = new HeaderViewHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.row_calendar_note, parent, false);
                itemHolder = new NoteViewHolder(view);
                break;
            // Any other type fails at once instead of returning a holder that binding could not
            // fill.
            default:
                throw new IllegalStateException("unsupported item type");
        }

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The type is read again from the list, so it matches the holder created for this position
        // and the cast below succeeds.
        switch (getItemViewType(position)) {

            case 0:
                // Header rows show only the day and full month of their date.
                HeaderNote headItem = (HeaderNote) items.get(position);
                ((HeaderViewHolder)holder).tvHeaderDate.setText(Utils.getDayFullMonth(headItem.getDate()));
                break;
            case 1:
                final ItemNote event = (ItemNote) items.get(position);
                NoteViewHolder itemHolder = (NoteViewHolder) holder;
                itemHolder.tvName.setText(event.getNoteModel().getDescription());
                // The second line shows the time of day, formatted from the same original date as
                // the header.
                itemHolder.tvDate.setText(Utils.getTime(event.getNoteModel().getOriginalDate()));

                itemHolder.cvNote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the note's id, original date and description with the edit flag,
                        // so NoteActivity can fill in and update the existing note.
                        Intent intent = new Intent(mContext, NoteActivity.class);
                        intent.putExtra("note_edit", true);
                        intent.putExtra("note_id", event.getNoteModel().getId());
                        intent.putExtra("note_date", event.getNoteModel().getOriginalDate());
                        intent.putExtra("note_desc", event.getNoteModel().getDescription());
                        mContext.startActivity(intent);
                    }
                });

                itemHolder.cvNote.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        // Deletion needs confirmation; the No button only dismisses the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(mContext.getResources().getString(R.string.dialog_btn_delete) + "?");
                        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The note is deleted right away, and 100 ms later update is
                                // called so the host can rebuild the list; a ClassCastException
                                // from it is only logged.
                                mDBAdapter.deleteNote(event.getNoteModel().getId());
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mUpdate.update();
                                        } catch (ClassCastException e) {
                                            Log.e("TAG", "onMethodCallback");
                                        }
                                    }
                                }, 100);
                            }
                        });
                        builder.setNegativeButton(mContext.getResources().getString(R.string.dialog_btn_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();


                        return true;
                    }
                });

                break;
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    /**
     * Both onCreateViewHolder and onBindViewHolder depend on this value.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Appends rather than replaces, so calling it twice without clearNotes in between shows the
     * notes twice; the whole list is then redrawn.
     */
    public void setNotes(List<ListNote> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list and redraws, usually before setNotes loads fresh rows.
     */
    public void clearNotes() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class NoteViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvDate;
        private CardView cvNote;

        public NoteViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvCalendarNoteTitle);
            tvDate = itemView.findViewById(R.id.tvCalendarNoteDate);
            cvNote = itemView.findViewById(R.id.cardViewCalendarNote);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHeaderDate;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeaderDate = itemView.findViewById(R.id.tvCalendarNoteHeaderDate);
        }
    }
}
