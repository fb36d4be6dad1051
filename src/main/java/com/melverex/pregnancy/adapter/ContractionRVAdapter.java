/*
 * Binds timed contraction records from a cursor into cards showing start time, end time, duration
 * and the gap since the prior contraction of the same day. The gap comes from stepping the cursor
 * to the following row, so rows must arrive newest first within a date for the difference to be
 * positive. Long-pressing a card asks for confirmation, deletes the record through DBAdapter and
 * calls the AdapterCallback at once. The start and end Calendar objects are shared across all
 * binds and overwritten each time.
 */
package com.melverex.pregnancy.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.utils.CursorRecyclerAdapter;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;

public class ContractionRVAdapter extends CursorRecyclerAdapter<ContractionRVAdapter.ViewHolder> {

    private Context mContext;
    private Resources mResources;
    /**
     * calendarToday is set to midnight of the day the adapter was built. The start and end
     * calendars are scratch values, reset for every row.
     */
    private Calendar calendarToday;
    private Calendar calendarStartTime;
    private Calendar calendarEndTime;
    private AdapterCallback mAdapterCallback;
    private DBAdapter mDBAdapter;

    public ContractionRVAdapter(Context context, Cursor cursor, AdapterCallback callback, DBAdapter dbAdapter) {
        super(cursor);
        mContext = context;
        mResources = context.getResources();
        mDBAdapter = dbAdapter;
        calendarStartTime = Calendar.getInstance();
        calendarEndTime = Calendar.getInstance();
        calendarToday = Calendar.getInstance();
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);
        calendarToday.set(Calendar.MILLISECOND, 0);
        mAdapterCallback = callback;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private CardView cvContraction;
        private TextView tvStartTime;
        private TextView tvEndTime;
        private TextView tvDuration;
        private TextView tvInterval;

        public ViewHolder(View v) {
            super(v);
            tvStartTime = (TextView) v.findViewById(R.id.tvContractionStart);
            tvEndTime = (TextView) v.findViewById(R.id.tvContractionEnd);
            tvDuration = (TextView) v.findViewById(R.id.tvContractionDuration);
            tvInterval = (TextView) v.findViewById(R.id.tvContractionInterval);
            cvContraction = (CardView) v.findViewById(R.id.contractionCV);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_contraction, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolderCursor(final ViewHolder holder, Cursor cursor) {
        // Captured as final so the delete dialog removes this row's record, wherever the cursor
        // has moved by then.
        final int id_contraction = cursor.getInt(cursor.getColumnIndex("_id"));
        if (holder.tvStartTime != null) {
            // Stored as epoch milliseconds and formatted by Utils.getTime.
            long startingTime = cursor.getLong(cursor.getColumnIndex("starting"));
            calendarStartTime.setTimeInMillis(startingTime);
            holder.tvStartTime.setText(Utils.getTime(calendarStartTime.getTimeInMillis()));
        }

        if (holder.tvEndTime != null) {
            long finishingTime = cursor.getLong(cursor.getColumnIndex("finishing"));
            calendarEndTime.setTimeInMillis(finishingTime);
            holder.tvEndTime.setText(Utils.getTime(calendarEndTime.getTimeInMillis()));
        }

        if (holder.tvDuration != null) {
            long duration = cursor.getLong(cursor.getColumnIndex("duration"));
            // Integer division truncates. For example, 125,900 ms becomes 125 s, which splits into
            // 2 minutes and 5 seconds and shows as 02:05; 100 minutes or more widens the minutes
            // field past two digits.
            int durationInSeconds = (int) (duration / 1000);
            int minutes = durationInSeconds / 60;
            int seconds = durationInSeconds % 60;
            String durationStr = String.format("%02d:%02d", minutes, seconds);
            holder.tvDuration.setText(durationStr);
        }

        // Interval to the previous contraction, read from the next row of the cursor
        long dateA = cursor.getLong(cursor.getColumnIndex("date"));
        // Both values must be read before moveToNext, because after the move the getters return
        // the following row.
        long startingInMillisA = cursor.getLong(cursor.getColumnIndex("starting"));
        // Moves the shared cursor forward one row. On the last row this fails and the interval
        // shows "-", since the oldest contraction has none before it.
        if (cursor.moveToNext()) {
            long dateB = cursor.getLong(cursor.getColumnIndex("date"));
            long startingInMillisB = cursor.getLong(cursor.getColumnIndex("starting"));

            // Only rows with an equal date value are compared, so the first contraction of each
            // date shows "-".
            if (dateA == dateB) {
                // Because rows are newest first, A's start minus B's start is the positive gap.
                // For example, 10:15:30 minus 10:10:00 gives 330,000 ms.
                long timeIntervalInMillis = startingInMillisA - startingInMillisB;
                long hours = Utils.getElapsedHours(timeIntervalInMillis);
                long minutes = Utils.getElapsedMinutes(timeIntervalInMillis);
                long seconds = Utils.getElapsedSeconds(timeIntervalInMillis);
                // %2d pads single digits with a space, so 5 minutes 30 seconds renders as " 5m.
                // 30s.".
                String timeIntervalHM = String.format("%2dh. %2dm.", hours, minutes);
                String timeIntervalMS = String.format("%2dm. %2ds.", minutes, seconds);
                String timeIntervalS = String.format("%2ds.", seconds);

                // Exactly one of the three checks passes: the hours form when hours are nonzero,
                // else the minutes form when minutes are nonzero, else seconds alone, such as "
                // 7s.".
                if (hours != 0) {
                    holder.tvInterval.setText(timeIntervalHM);
                }
                if (hours == 0 && minutes != 0) {
                    holder.tvInterval.setText(timeIntervalMS);
                }
                if (hours == 0 && minutes == 0) {
                    holder.tvInterval.setText(timeIntervalS);
                }
            } else {
                holder.tvInterval.setText("-");
            }
        } else {
            holder.tvInterval.setText("-");
        }

        holder.cvContraction.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mResources.getString(R.string.dialog_btn_delete) + " ?");
                builder.setPositiveButton(mResources.getString(R.string.dialog_btn_delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The owner is notified immediately after the delete, with no
                                // delay, and only ClassCastException is caught.
                                mDBAdapter.deleteContractionValue(id_contraction);
                                try {
                                    mAdapterCallback.onMethodCallback();
                                } catch (ClassCastException e) {
                                    Log.e("TAG", "onMethodCallback()");
                                }
                            }
                        });
                builder.setNegativeButton(mResources.getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
                // Returning false leaves the long press unconsumed, even though the dialog is
                // already showing.
                return false;
            }
        });
    }
}
