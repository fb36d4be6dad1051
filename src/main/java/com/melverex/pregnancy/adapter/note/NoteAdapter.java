/*
 * Shows notes in a RecyclerView as one flat list that mixes date headers (type 0) and note rows
 * (type 1); each item's type decides its layout and binding. Tapping a note hands an edit Intent
 * carrying the note's id, date and text to the listener. A left swipe on a note asks for
 * confirmation, then deletes the note from the database and the list. It also drops the date
 * header when no note of that date remains.
 */
package com.melverex.pregnancy.adapter.note;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.NoteAddActivity;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.HeaderNote;
import com.melverex.pregnancy.model.ItemNote;
import com.melverex.pregnancy.model.ListNote;
import com.melverex.pregnancy.utils.Utils;

import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeableAdapter{
    private Context mContext;
    private List<ListNote> dataList;
    private DBAdapter mDBAdapter;
    private NoteAdapterListener mListener;

    /**
     * Receives the edit Intent built when a note is tapped; how the Intent is launched is left to
     * the implementer.
     */
    public interface NoteAdapterListener {
        void onStartActivityForResult(Intent i);
    }

    public NoteAdapter(Context mContext, DBAdapter dbAdapter, List<ListNote> dataList, NoteAdapterListener listener) {
        this.mContext = mContext;
        this.mDBAdapter = dbAdapter;
        this.dataList = dataList;
        this.mListener  = listener;
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type value is the view type, so it must be 0 or 1 to match the switch
        // cases in onCreateViewHolder and onBindViewHolder; any other value throws.
        return this.dataList.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType){
            case 0: // header
                view = inflater.inflate(R.layout.row_calendar_header, parent, false);
                viewHolder =  new HeaderViewHolder(view);
                break;
            case 1: // note
                view = inflater.inflate(R.layout.row_note, parent, false);
                viewHolder =  new NoteViewHolder(view);
                break;
            default:
                throw new java.lang.IllegalStateException("unsupported item type");
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is re-read from the item at this position, so the casts below match the holder
        // that was created for that same type.
        switch (getItemViewType(position)){
            case 0: // header
                // The casts rely on type 0 items being HeaderNote and type 1 items being ItemNote;
                // a mismatch throws ClassCastException.
                HeaderNote noteHeader = (HeaderNote) dataList.get(position);
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

                headerHolder.tvHeaderDate.setText(Utils.getDayFullMonth(noteHeader.getDate()));
                break;
            case 1: // note
                ItemNote itemNote = (ItemNote) dataList.get(position);
                NoteViewHolder noteHolder = (NoteViewHolder) holder;

                noteHolder.tvName.setText(itemNote.getNoteModel().getDescription());
                noteHolder.tvDate.setText(Utils.getTime(itemNote.getNoteModel().getOriginalDate()));
                noteHolder.cvNote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, NoteAddActivity.class);
                        i.putExtra("note_edit", true);
                        i.putExtra("note_id", itemNote.getNoteModel().getId());
                        i.putExtra("note_date", itemNote.getNoteModel().getOriginalDate());
                        i.putExtra("note_desc", itemNote.getNoteModel().getDescription());
                        // mListener is checked on every tap; when it is null, the Intent is built
                        // and then dropped.
                        if (mListener!=null) mListener.onStartActivityForResult(i);

                    }
                });
                break;
            default:
                throw new java.lang.IllegalStateException("unsupported item type");
        }
    }

    @Override
    public boolean canSwipeRight(int position) {
        return false;
    }

    /**
     * Only note rows can be swiped; deleteItem acts only on notes.
     */
    @Override
    public boolean canSwipeLeft(int position) {
        return position >= 0 && position < dataList.size() && dataList.get(position) instanceof ItemNote;
    }

    @Override
    public void onItemSwipedRight(int position) {
    }

    @Override
    public void onItemSwipedLeft(int position) {
        deleteItem(position);

    }

    /**
     * Does nothing for an out-of-range position or a header row; for a note it only shows a
     * confirmation dialog, and the list changes happen in the positive handler.
     */
    public void deleteItem(int position){

        if (position >= 0 && position < dataList.size()) {
            if (dataList.get(position) instanceof ItemNote) {
                // The position and item are captured now, so the dialog handlers act on the index
                // the swipe reported, however long the dialog stays open.
                ItemNote deletedItem = (ItemNote) dataList.get(position);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
                builder.setMessage(mContext.getResources().getString(R.string.dialog_btn_delete) + "?");
                builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The database row is deleted first, by note id, followed by the
                                // list entry and its removal notification.
                                mDBAdapter.deleteNote(deletedItem.getNoteModel().getId());
                                dataList.remove(position);
                                notifyItemRemoved(position);

                                // drop the date header once no note of that date is left
                                boolean hasSameDate = false;
                                for (ListNote listNote : dataList) {
                                    if (listNote instanceof ItemNote && ((ItemNote) listNote).getNoteModel().getDate() == deletedItem.getNoteModel().getDate()) {
                                        hasSameDate = true;
                                        break;
                                    }
                                }
                                // Example: with [header d1, note d1, header d2, note d2], deleting
                                // position 1 leaves no d1 note, so index 0 is removed next, giving
                                // [header d2, note d2].
                                if (!hasSameDate) {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        ListNote temp = dataList.get(i);
                                        if (temp instanceof HeaderNote && ((HeaderNote) temp).getDate() == deletedItem.getNoteModel().getDate()) {
                                            dataList.remove(i);
                                            notifyItemRemoved(i);
                                            // Only the first header with that date is removed.
                                            break;
                                        }
                                    }
                                }
                            }
                        });

                builder.setNegativeButton(mContext.getResources().getString(R.string.dialog_btn_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button and cancel rebind the row at the captured
                                // position so it is shown again; the item stays in both the list
                                // and the database.
                                notifyItemChanged(position);
                                dialog.dismiss();
                            }
                        });

                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        notifyItemChanged(position);
                    }
                });

                builder.show();

            }

        }
    }

    private void editVisit() {};


    public class NoteViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvDate;
        private CardView cvNote;

        public NoteViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvCalendarNoteTitle);
            tvDate = itemView.findViewById(R.id.tvCalendarNoteDate);
            cvNote = itemView.findViewById(R.id.cardViewCalendarNote);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHeaderDate;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHeaderDate =  itemView.findViewById(R.id.tvCalendarNoteHeaderDate);
        }
    }

    /**
     * Replaces the list reference only and makes no notify call, so the caller must refresh the
     * view itself.
     */
    public void setDataList(List<ListNote> list) {
        this.dataList = list;
    }
}
