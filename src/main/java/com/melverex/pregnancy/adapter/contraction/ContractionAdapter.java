/*
 * Lists recorded contractions, one row each with start time, end time, duration and the gap to the
 * entry that follows it. onBindViewHolder formats each row and compares it with the next list item
 * on the same date to get the interval. A left swipe reaches onItemSwipedLeft, which opens a
 * confirm dialog; confirming deletes the record through DBAdapter and from the list, then redraws
 * the row above, whose interval depended on the removed one. Cancelling rebinds the swiped row.
 */
package com.melverex.pregnancy.adapter.contraction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.contraction.ContractionModel;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;
import java.util.List;

@SuppressLint("SetTextI18n")
public class ContractionAdapter extends RecyclerView.Adapter<ContractionAdapter.ViewHolder> implements SwipeableAdapter {
    private List<ContractionModel> dataList;
    private Context mContext;
    private DBAdapter mDBAdapter;
    private AdapterCallback callback;

    /**
     * Start and end calendars are reused for every bind instead of being created per row.
     */
    private Calendar calendarStartTime, calendarEndTime, calendarToday;

    public ContractionAdapter(Context mContext, DBAdapter mDBAdapter, List<ContractionModel> dataList, AdapterCallback callback) {
        this.mContext = mContext;
        this.mDBAdapter = mDBAdapter;
        this.dataList = dataList;
        this.callback = callback;

        calendarStartTime = Calendar.getInstance();
        calendarEndTime = Calendar.getInstance();
        calendarToday = Calendar.getInstance();
        // Fields below the day are zeroed, so calendarToday holds midnight of the day the adapter
        // was built.
        calendarToday.set(Calendar.HOUR_OF_DAY, 0);
        calendarToday.set(Calendar.MINUTE, 0);
        calendarToday.set(Calendar.SECOND, 0);
        calendarToday.set(Calendar.MILLISECOND, 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_contraction, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ContractionModel contraction = dataList.get(position);

        contraction.getContraction_id();
        final long time_start = contraction.getTime_start();
        final long time_finish = contraction.getTime_finish();
        final long duration = contraction.getDuration();

        calendarStartTime.setTimeInMillis(time_start);
        holder.tvStartTime.setText(Utils.getTime(calendarStartTime.getTimeInMillis()));

        calendarEndTime.setTimeInMillis(time_finish);
        holder.tvEndTime.setText(Utils.getTime(calendarEndTime.getTimeInMillis()));

        // Milliseconds become mm:ss, e.g. 125000 gives 125 s, so 2 minutes and 5 seconds, shown as
        // "02:05"; at 100 or more minutes the minute field grows past two digits.
        int totalSec = (int) (duration/1000);
        int minutes = totalSec/60;
        int seconds = totalSec%60;
        final String durationStr = String.format("%02d:%02d", minutes, seconds);

        holder.tvDuration.setText(durationStr);

        final long dayCurrent = contraction.getDate();

        // The last row has no next entry, so it shows "-".
        if (position < dataList.size() - 1) {
            long dayNext = dataList.get(position + 1).getDate();
            long timeStartNext = dataList.get(position + 1).getTime_start();

            // The interval is only computed between entries with equal date values; otherwise "-"
            // is shown.
            if (dayCurrent == dayNext) {
                String resultStr;
                // Positive when the next list entry started earlier than this one.
                final long interval = time_start - timeStartNext;
                final long intervalHour = Utils.getElapsedHours(interval);
                final long intervalMin = Utils.getElapsedMinutes(interval);
                final long intervalSec = Utils.getElapsedSeconds(interval);

                // Width 2 pads with spaces, e.g. if the helpers return 1 hour and 5 minutes the
                // text is " 1h.  5m.".
                String strHourMin = String.format("%2dh. %2dm.", intervalHour, intervalMin);
                String strMinSec = String.format("%2dm. %2ds.", intervalMin, intervalSec);
                String strSec = String.format("%2ds.",intervalSec);

                // Exactly one of the three branches matches: hours when any, else minutes with
                // seconds, else seconds only.
                if (intervalHour != 0) {
                    resultStr = strHourMin;
                    holder.tvInterval.setText(resultStr);
                }

                if (intervalHour == 0 && intervalMin != 0) {
                    resultStr = strMinSec;
                    holder.tvInterval.setText(resultStr);
                }

                if (intervalHour == 0 && intervalMin == 0) {
                    resultStr = strSec;
                    holder.tvInterval.setText(resultStr);
                }
            } else {
                holder.tvInterval.setText("-");
            }
        } else {
            holder.tvInterval.setText("-");
        }
    }

    @SuppressLint("SetTextI18n")
    private void deleteItemDialog(int position) {
        // The position is captured when the dialog opens and used by every button handler.
        final int pos = position;
        final ContractionModel contraction = dataList.get(pos);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.dialog_btn_delete) + "?");

        builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The record is removed from the database before the list, and the list
                        // before the notify, so the adapter's count matches the notification.
                        mDBAdapter.deleteContractionValue(contraction);
                        dataList.remove(pos);
                        notifyItemRemoved(pos);
                        // The row above took its interval from the removed row, so it is rebound
                        // to compare against its new neighbour.
                        if (pos > 0) {
                            notifyItemChanged(pos - 1);
                        }
                    }
                });
        builder.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rebinding the row at pos draws it again after the swipe, since nothing
                        // was deleted.
                        notifyItemChanged(pos);
                        dialog.dismiss();
                    }
                });
        // Dismissing the dialog without a button also rebinds the row, just like the cancel
        // button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                notifyItemChanged(pos);
            }
        });
        builder.show();
    }

    @Override
    public void onItemSwipedLeft(int position) {
        deleteItemDialog(position);
    }

    @Override
    public void onItemSwipedRight(int position) {
        editItemDialog(position);
    }

    /**
     * Every row reports left swipes as allowed, and right swipes are reported as not allowed
     * below.
     */
    @Override
    public boolean canSwipeLeft(int position) {
        return true;
    }

    @Override
    public boolean canSwipeRight(int position) {
        return false;
    }

    private void editItemDialog(int position) {
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Only the reference is replaced; no change is notified here, so the caller has to notify the
     * adapter.
     */
    public void setDataList(List<ContractionModel> dataList) {
        this.dataList = dataList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TableLayout card;
        private TextView tvStartTime, tvEndTime, tvDuration, tvInterval;

        public ViewHolder(View itemView) {
            super(itemView);
            tvStartTime = itemView.findViewById(R.id.tvContractionStart);
            tvEndTime = itemView.findViewById(R.id.tvContractionEnd);
            tvDuration = itemView.findViewById(R.id.tvContractionDuration);
            tvInterval = itemView.findViewById(R.id.tvContractionInterval);
            card = itemView.findViewById(R.id.contractionCV);
        }
    }
}
