/*
 * Lists recorded kick-counting sessions from a KickModel list, showing each one's total, date,
 * start time, end time and the elapsed time between them. A left swipe opens a confirmation
 * dialog. On OK it deletes the session and its related rows through DBAdapter, removes it from the
 * list and notifies callback. Cancelling rebinds the row so the swiped view comes back.
 * canSwipeRight refuses every right swipe. The three Calendar fields and startTime/endTime are
 * scratch state overwritten by each bind, so between binds they hold only the last bound row's
 * values.
 */
package com.melverex.pregnancy.adapter.kicker;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.database.DBAdapter;
import com.melverex.pregnancy.interfaces.AdapterCallback;
import com.melverex.pregnancy.interfaces.SwipeableAdapter;
import com.melverex.pregnancy.model.kicker.KickModel;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;
import java.util.List;

public class KickerAdapter extends RecyclerView.Adapter<KickerAdapter.ViewHolder> implements SwipeableAdapter {

  private Context mContext;
  private DBAdapter mDBAdapter;
  private List<KickModel> dataList;
  private AdapterCallback callback;
  /**
   * These Calendars are reused on each bind instead of being allocated per row.
   */
  private Calendar calendarDate;
  private Calendar calendarStartTime;
  private Calendar calendarEndTime;
  private long startTime = 0;
  private long endTime = 0;

  public KickerAdapter(Context ctx, DBAdapter mDBAdapter,List<KickModel> dataList, AdapterCallback callback) {

    this.mContext = ctx;
    this.mDBAdapter = mDBAdapter;
    this.dataList = dataList;
    this.callback = callback;
    this.calendarDate = Calendar.getInstance();   // Get the current date and time
    this.calendarStartTime = Calendar.getInstance();
    this.calendarEndTime = Calendar.getInstance();

  }

  @NonNull
  @Override
  public KickerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_kicker, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull KickerAdapter.ViewHolder holder, int position) {
    KickModel m = dataList.get(position);
    m.getKicker_id();
    String myTotal = String.valueOf(m.getTotal());
    long myDate = m.getDate();
    long myStart = m.getTime_start();
    long myEnd = m.getTime_end();

    holder.tvQuantity.setText(myTotal);
    // The stored timestamps are epoch milliseconds, passed through the Calendar and read back
    // unchanged before formatting.
    calendarDate.setTimeInMillis(myDate);
    holder.tvDate.setText(Utils.getShortDate(calendarDate.getTimeInMillis()));
    calendarStartTime.setTimeInMillis(myStart);
    startTime = calendarStartTime.getTimeInMillis();
    holder.tvStartTime.setText(Utils.getTime(calendarStartTime.getTimeInMillis()));
    calendarEndTime.setTimeInMillis(myEnd);
    endTime = calendarEndTime.getTimeInMillis();
    holder.tvEndTime.setText(Utils.getTime(calendarEndTime.getTimeInMillis()));

    // Calculate the interval
    long diffInMillis = endTime - startTime;

    // Calculate the duration in days, hours, minutes, and seconds
    long days = diffInMillis / (1000 * 60 * 60 * 24);
    // hours is the remainder after whole days, divided by 3,600,000. Whole days are stripped from
    // the display, so a 25-hour span shows as 1 hour.
    long hours = (diffInMillis % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
    // The minutes are taken from what is left after whole hours, divided by 60,000; for the
    // example this gives 330,000 / 60,000 = 5.
    long minut = ((diffInMillis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);
    // The seconds are taken from what is left after whole minutes, divided by 1000; for the
    // example this gives 30.
    long sec = (((diffInMillis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

    // Display the interval in your desired format
    String hoursString = String.valueOf(hours);
    String minutuString = String.valueOf(minut);
    String secondsString = String.valueOf(sec);
    // Unit labels come from string resources and are appended straight after each number, for
    // example "1" + h.
    String h = mContext.getResources().getString(R.string.hour);
    String min = mContext.getResources().getString(R.string.min);
    String s = mContext.getResources().getString(R.string.sec);
    // if greater then or equals one hour
    if (hours != 0) {
      // Any non-zero hour count shows all three units.
      holder.tvInterval.setText(hoursString + h + " " + minutuString + min + " " + secondsString + s);
    }
    // if interval has zero hours but has minutes
    if (hours == 0 && minut != 0) {
      // Both branches set the same minutes-and-seconds text.
      if (minut >= 1 && minut < 10) {
        holder.tvInterval.setText(minutuString + min + " " + secondsString + s);
      } else {
        holder.tvInterval.setText(minutuString + min + " " + secondsString + s);
      }
    }
    // if less one minute
    if (hours == 0 && minut == 0) {
      // not negative
      if (sec >= 0) {
        // sec can only be negative when end precedes start by under a minute, for example -20,000
        // ms gives -20; that case shows "0" with the seconds label instead.
        holder.tvInterval.setText(secondsString + s);
      } else {
        holder.tvInterval.setText("0" + s);
      }
    }
  }

  // delete item with confirmation
  private void deleteItemDialog(int position) {
    // The record is fetched before the dialog opens, so OK deletes this exact item. position is
    // taken as still valid when the dialog closes.
    KickModel d = dataList.get(position);
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mContext);
    builder.setMessage(mContext.getResources().getString(R.string.dialog_btn_delete)+"?");
    builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // The kicker record is removed first, then the data values keyed by its date.
        mDBAdapter.deleteKickerValue(d);
        mDBAdapter.deleteKickerDataValues(d.getDate());
        // The item is removed from the list before notifyItemRemoved, so the RecyclerView animates
        // a removal that matches the new list size.
        dataList.remove(position);
        notifyItemRemoved(position);

        try {
          // callback lets the owner refresh after a delete; a ClassCastException from it is only
          // logged.
          callback.onMethodCallback();
        } catch (ClassCastException e){
          Log.e("TAG",e.getMessage());
        }
      }
    });

    builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        // Rebinding the row draws it again in place of the swiped-away view.
        notifyItemChanged(position);
        dialogInterface.dismiss();
      }
    });
    // Back or an outside tap cancels without either button, so the row is restored here too.
    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialogInterface) {
        notifyItemChanged(position);
      }
    });

    builder.show();
  }

  private void editItemDialog(int position) {
  }

  @Override
  public void onItemSwipedLeft(int position) {
    deleteItemDialog(position);
  }

  @Override
  public void onItemSwipedRight(int position) {
    editItemDialog(position);
  }

  @Override
  public boolean canSwipeLeft(int position) {
    // Every row may be swiped left, and each left swipe leads to the delete dialog.
    return true;
  }

  @Override
  public boolean canSwipeRight(int position) {
    // Right swipes are refused for every position.
    return false;
  }

  @Override
  public int getItemCount() {
    return dataList.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView tvQuantity; // kick number
    private TextView tvDate; // date for start
    private TextView tvStartTime; // time start
    private TextView tvEndTime; // time end
    private TextView tvInterval;
    private TableLayout card;

    public ViewHolder (@NonNull View itemView) {
      super(itemView);

      tvQuantity = itemView.findViewById(R.id.tvKickerQuantity);
      tvDate = itemView.findViewById(R.id.tvKickerDate);
      tvStartTime = itemView.findViewById(R.id.tvKickerStart);
      tvEndTime = itemView.findViewById(R.id.tvKickerFinish);
      tvInterval = itemView.findViewById(R.id.tvKickerPeriod);
      card = itemView.findViewById(R.id.kickerCV);
    }
  }

  /**
   * The list is swapped without any notify call, so the caller must refresh the adapter for the
   * new data to show.
   */
  public void setDataList(List<KickModel> dataList) {
    this.dataList = dataList;
  }

}
