/*
 * Lists recorded kick-counting sessions from a database cursor, one card per row with the
 * quantity, date, start and end times and the time between them. Binding reads named columns from
 * the cursor it is handed. It reuses three Calendar fields and two time fields as scratch space
 * across rows. A long press opens a confirmation dialog. Confirming deletes the session by _id and
 * its related data by date through DBAdapter, reloads all counters into a new cursor, and then
 * calls the AdapterCallbackExtra.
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
import com.melverex.pregnancy.interfaces.AdapterCallbackExtra;
import com.melverex.pregnancy.utils.CursorRecyclerAdapter;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;

public class KickerRVAdapter extends CursorRecyclerAdapter<KickerRVAdapter.ViewHolder> {

    private Context mContext;
    private Resources mResources;
    private DBAdapter mDBAdapter;
    private AdapterCallbackExtra mCallbackExtra;
    /**
     * Each bind sets these from the starting and ending columns and reads them straight away to
     * compute the interval; they carry no meaning from one bind to the next.
     */
    private long startTime = 0, endTime = 0;
    /**
     * Shared scratch calendars; each bind overwrites them.
     */
    private Calendar calendarDate, calendarStartTime, calendarEndTime;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvQuantity, tvDate, tvStartTime, tvEndTime, tvInterval;
        private CardView cvKicker;

        public ViewHolder(View itemView) {
            super(itemView);
            tvQuantity = itemView.findViewById(R.id.tvKickerQuantity);
            tvDate = itemView.findViewById(R.id.tvKickerDate);
            tvStartTime = itemView.findViewById(R.id.tvKickerStart);
            tvEndTime = itemView.findViewById(R.id.tvKickerFinish);
            tvInterval = itemView.findViewById(R.id.tvKickerPeriod);
            cvKicker = itemView.findViewById(R.id.kickerCV);
        }
    }

    public KickerRVAdapter(Context context, Cursor cursor, AdapterCallback callback, AdapterCallbackExtra callbackExtra, DBAdapter dbAdapter) {
        super(cursor);
        this.mContext = context;

        calendarDate = Calendar.getInstance();
        calendarStartTime = Calendar.getInstance();
        calendarEndTime = Calendar.getInstance();

        mResources = context.getResources();
        mDBAdapter = dbAdapter;
        mCallbackExtra = callbackExtra;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_kicker, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolderCursor(ViewHolder holder, Cursor cursor) {

        long interval;
        String quantity;

        // Each field is filled only when its view exists in the inflated row layout.
        if (holder.tvQuantity != null) {
            quantity = cursor.getString(cursor.getColumnIndex("quantity"));
            holder.tvQuantity.setText(quantity);
        }

        // Read outside the null check because the delete action also needs it to remove the
        // session's related data.
        final long date = cursor.getLong(cursor.getColumnIndex("date"));
        if (holder.tvDate != null) {
            calendarDate.setTimeInMillis(date);
            holder.tvDate.setText(Utils.getShortDate(calendarDate.getTimeInMillis()));
        }

        if (holder.tvStartTime != null) {
            long starting = cursor.getLong(cursor.getColumnIndex("starting"));
            calendarStartTime.setTimeInMillis(starting);

            startTime = calendarStartTime.getTimeInMillis();
            holder.tvStartTime.setText(Utils.getTime(calendarStartTime.getTimeInMillis()));
        }

        if (holder.tvEndTime != null) {
            long ending = cursor.getLong(cursor.getColumnIndex("ending"));
            calendarEndTime.setTimeInMillis(ending);

            endTime = calendarEndTime.getTimeInMillis();
            holder.tvEndTime.setText(Utils.getTime(calendarEndTime.getTimeInMillis()));
        }

        if (holder.tvInterval != null) {
            // Depends on the two blocks above having just set startTime and endTime for this row.
            interval = endTime - startTime;

            long difference = interval;
            long daysInMilli = 24 * 60 * 60 * 1000;

            // split the part below one day into hours, minutes and seconds
            long diffMillis = difference % daysInMilli;
            // For example, 3,725,000 ms gives 1 hour and leaves 125,000 ms, which gives 2 minutes
            // and 5 seconds. Whole days are dropped by the modulo above, so 25 hours shows as 1
            // hour.
            long realAvailableHrs = diffMillis / (1000 * 60 * 60);
            diffMillis = diffMillis % (1000 * 60 * 60);
            long diffMin2 = diffMillis / (1000 * 60);
            long seconds = diffMillis % (1000 * 60) / 1000;

            String strHours = String.valueOf(realAvailableHrs);
            String strMin = String.valueOf(diffMin2);
            String strSec = String.valueOf(seconds);
            String string_hour = mResources.getString(R.string.hour);
            String string_min = mResources.getString(R.string.min);
            String string_sec = mResources.getString(R.string.sec);

            // The three checks exclude each other, so one sets the text. It shows hours, minutes
            // and seconds when hours are non-zero, minutes and seconds when only minutes are, and
            // seconds alone otherwise.
            if (realAvailableHrs != 0) {
                holder.tvInterval.setText(strHours + string_hour + " " + strMin + string_min + " " + strSec + string_sec);
            }

            if (realAvailableHrs == 0 && diffMin2 != 0) {
                if (diffMin2 >= 1 && diffMin2 < 10) {
                    holder.tvInterval.setText(strMin + string_min + " " + strSec + string_sec);
                } else {
                    holder.tvInterval.setText(strMin + string_min + " " + strSec + string_sec);
                }
            }

            if (realAvailableHrs == 0 && diffMin2 == 0) {

                // A negative interval shorter than a minute gives negative seconds, and the row
                // shows zero seconds instead.
                if (seconds >= 0) {
                    holder.tvInterval.setText(strSec + string_sec);
                } else {
                    holder.tvInterval.setText("0" + string_sec);
                }
            }

        }

        // Captured together with date for the delete action below, so the dialog works from these
        // values rather than from the cursor, which moves on to other rows.
        final int id_kicker = cursor.getInt(cursor.getColumnIndex("_id"));

        holder.cvKicker.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
                ad.setTitle(mResources.getString(R.string.dialog_btn_delete) + " ?");
                ad.setPositiveButton(mResources.getString(R.string.dialog_btn_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The kicker row is deleted by its _id and its related data by the
                        // session's date; both deletes run before the reload, so the new cursor no
                        // longer holds the row.
                        mDBAdapter.deleteKickerValue(id_kicker);
                        mDBAdapter.deleteKickerDataValues(date);

                        updateRV(mContext, mDBAdapter);

                        try {
                            // Called only after the list has its new cursor.
                            mCallbackExtra.onMethodCallbackExtra();
                        } catch (ClassCastException e) {
                            Log.e("TAG", "onMethodCallback()");
                        }
                    }
                });
                ad.setNegativeButton(mResources.getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                // Показываем
                ad.show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }

    /**
     * Queries every counter again and swaps the result in through the base class's changeCursor;
     * the parameters hide the fields that have the same names.
     */
    private void updateRV(Context mContext, DBAdapter mDBAdapter) {
        Cursor mCursorNew;
        mCursorNew = mDBAdapter.getAllKickerCounters();
        changeCursor(mCursorNew);
    }

}
