/*
 * Turns a newest-first list of Contraction records into table rows and handles their swipes.
 * onCreateViewHolder inflates item_contraction and keeps its four text views in a
 * ContractionViewHolder. onBindViewHolder fills them and reads the next row to work out the
 * interval. The public context, items and both Calendar fields are never assigned in this class,
 * so they must be set before the list is shown. A left swipe builds a confirmation dialog whose OK
 * goes to DeleteItemListener, while a back press or outside tap redraws the row.
 */
package app.contraction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.DialogClickHandler;

import com.applovin.impl.adview.RowInflater;
import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.listitems.DeleteItemListener;

import contraction.Contraction;

import metrics.dispatch.DispatchCallback;

/**
 * Rows of the contraction table, newest first: start, end, duration and the interval since the
 * previous contraction of the same day. A left swipe asks before deleting a row; rows cannot be
 * swiped right.
 */
public final class ContractionAdapter extends RecyclerView.Adapter implements SwipeableAdapter {
    public Context context;
    /**
     * Holds Contraction objects only; every read casts, so any other element fails with
     * ClassCastException when it is bound or swiped.
     */
    public ArrayList items;
    public DispatchCallback callback;
    /**
     * One Calendar is reused for every bind instead of one per row; if it is null, the first bind
     * fails.
     */
    public Calendar startCalendar;
    public Calendar endCalendar;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.item_contraction, parent, false);
        ContractionViewHolder holder = new ContractionViewHolder(view);
        holder.startText = view.findViewById(R.id.contraction_start);
        holder.endText = view.findViewById(R.id.contraction_end);
        holder.durationText = view.findViewById(R.id.contraction_duration);
        holder.intervalText = view.findViewById(R.id.contraction_interval);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContractionViewHolder viewHolder = (ContractionViewHolder) holder;
        Contraction contraction = (Contraction) items.get(position);

        startCalendar.setTimeInMillis(contraction.starting);
        viewHolder.startText.setText(DateHelpers.formatTime(startCalendar.getTimeInMillis()));
        endCalendar.setTimeInMillis(contraction.finishing);
        viewHolder.endText.setText(DateHelpers.formatTime(endCalendar.getTimeInMillis()));

        // mm:ss, minutes not capped at 59: 95,500 ms gives "01:35".
        long seconds = contraction.duration / 1000;
        viewHolder.durationText.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));

        // The list is newest first, so the previous contraction is the next row. The last row, or
        // a next row of another day, shows "-".
        if (position < items.size() - 1 && ((Contraction) items.get(position + 1)).date == contraction.date) {
            // Whole seconds between this start and the previous one: starts 3,725,000 ms apart
            // give 3725 s, so hours is 1 and minutes is 2 (3725 / 60 = 62, and 62 % 60 = 2).
            long interval = (contraction.starting - ((Contraction) items.get(position + 1)).starting) / 1000;
            long hours = interval / 3600;
            long minutes = interval / 60 % 60;
            // The largest nonzero unit picks the format, each number padded to width 2: 3725 s
            // shows " 1h.  2m.", 95 s shows " 1m. 35s." and 40 s shows "40s.".
            if (hours != 0) {
                viewHolder.intervalText.setText(String.format(Locale.getDefault(), "%2dh. %2dm.", hours, minutes));
            } else if (minutes != 0) {
                viewHolder.intervalText.setText(String.format(Locale.getDefault(), "%2dm. %2ds.", minutes, interval % 60));
            } else {
                viewHolder.intervalText.setText(String.format(Locale.getDefault(), "%2ds.", interval % 60));
            }
        } else {
            viewHolder.intervalText.setText("-");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemSwipedRight(int position) {
    }

    /**
     * Opens a confirmation dialog; DeleteItemListener mode 2 deletes the row on OK.
     */
    @Override
    public void onItemSwipedLeft(int position) {
        // Read before the dialog opens, so DeleteItemListener gets this row's record together with
        // its position.
        Contraction contraction = (Contraction) items.get(position);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
        builder.setMessage(context.getResources().getString(R.string.delete_question) + "?");
        builder.setPositiveButton(context.getResources().getString(R.string.ok), new DeleteItemListener(this, contraction, position, 2));
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogClickHandler(this, position, 1));
        // Closing the dialog by a back press or an outside tap redraws the row, so it slides back
        // instead of staying swiped out.
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        builder.show();
    }

    @Override
    public boolean canSwipeLeft(int position) {
        return true;
    }

    @Override
    public boolean canSwipeRight(int position) {
        return false;
    }
}
