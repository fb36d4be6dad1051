/*
 * Shows KickerDay records as rows with a formatted count, a day-and-month date, start and end
 * clock times and the time between them, and asks for confirmation before a left swipe removes a
 * row. onCreateViewHolder fills the DurationViewHolder fields that onBindViewHolder later writes
 * to. Binding reuses Calendar and long fields held on the adapter, so the calendars must be
 * assigned before the first bind, and those fields hold only the values of the row bound last.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listitems.DeleteItemListener;

import callbacks.DialogClickHandler;

import com.applovin.impl.adview.RowInflater;
import com.bumptech.glide.NumberFormatting;
import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.KickerActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import metrics.dispatch.DispatchCallback;

import app.kicker.KickerDay;

import selection.SelectionBuilder;

import com.melverex.pregnancy.interfaces.SwipeableAdapter;

public final class DurationAdapter extends RecyclerView.Adapter implements SwipeableAdapter {
    /**
     * Raw list whose elements are cast to KickerDay on bind and on swipe; its size is the row
     * count, so it must be non-null once the adapter is attached.
     */
    public ArrayList items;
    public KickerActivity activity;
    /**
     * Scratch calendars for the date, the start and the end, shared by every row; none is created
     * here, so all three must be set before binding.
     */
    public Calendar calendar;
    public Calendar startCalendar;
    public Calendar endCalendar;
    /**
     * Start and end instants of the row bound most recently; the duration below is computed from
     * these fields rather than from locals.
     */
    public long startTime;
    public long endTime;
    public DispatchCallback dialogHelper;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = RowInflater.inflate(parent, R.layout.item_kicker, parent, false);
        DurationViewHolder viewHolder = new DurationViewHolder(view);
        viewHolder.nameText = view.findViewById(R.id.kicker_item_count);
        viewHolder.dateText = view.findViewById(R.id.kicker_item_date);
        viewHolder.startText = view.findViewById(R.id.kicker_item_start);
        viewHolder.endText = view.findViewById(R.id.kicker_item_end);
        viewHolder.durationText = view.findViewById(R.id.kicker_item_duration);

        TableLayout table = view.findViewById(R.id.kicker_table);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DurationViewHolder viewHolder = (DurationViewHolder) holder;
        long startTimeMillis, endTimeMillis;
        long date;
        String name;

        KickerDay kickerDay = (KickerDay) items.get(position);
        name = NumberFormatting.formatCount(kickerDay.quantity);
        startTimeMillis = kickerDay.startTime;
        endTimeMillis = kickerDay.endTime;
        date = kickerDay.date;

        viewHolder.nameText.setText(name);

        calendar.setTimeInMillis(date);
        TextView dateView = viewHolder.dateText;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
        dateView.setText(dateFormat.format(calendar.getTimeInMillis()));

        startCalendar.setTimeInMillis(startTimeMillis);
        // Passing the value through the calendar leaves the millis unchanged; it is stored in the
        // field so the duration step can read it.
        startTime = startCalendar.getTimeInMillis();
        viewHolder.startText.setText(DateHelpers.formatTime(startCalendar.getTimeInMillis()));

        endCalendar.setTimeInMillis(endTimeMillis);
        endTime = endCalendar.getTimeInMillis();
        viewHolder.endText.setText(DateHelpers.formatTime(endCalendar.getTimeInMillis()));

        long diff = endTime - startTime;

        String hourStr = activity.getResources().getString(R.string.hour_short);
        String minuteStr = activity.getResources().getString(R.string.minute_short);
        String secondStr = activity.getResources().getString(R.string.second_short);

        StringBuilder builder = new StringBuilder();
        // Splits diff into whole hours, leftover minutes and leftover seconds, each truncated: for
        // 3,725,000 ms, hours = 1, minutes = 62 - 60 = 2 and seconds = 3725 - 62 * 60 = 5.
        long diffHour = TimeUnit.MILLISECONDS.toHours(diff);
        long diffMinute = TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(diffHour);
        long diffSec = TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff));
        // Hours appear only when positive, minutes when minutes or hours are positive, and seconds
        // always, so 45,000 ms prints only the seconds part while 3,600,000 ms prints hours with
        // zero minutes and zero seconds; %2d right-aligns each number to two characters before the
        // localized unit.
        if (diffHour > 0L) builder.append(String.format(SelectionBuilder.concat("%2d ", hourStr, " "), diffHour));
        if (diffMinute > 0L || diffHour > 0L)
            builder.append(String.format(SelectionBuilder.concat("%2d ", minuteStr, " "), diffMinute));
        builder.append(String.format(SelectionBuilder.concat("%2d ", secondStr), diffSec));

        // trim removes the padding space in front of a one-digit first number.
        viewHolder.durationText.setText(builder.toString().trim());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemSwipedRight(int position) {
    }

    @Override
    public void onItemSwipedLeft(int position) {
        KickerDay day = (KickerDay) items.get(position);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
        builder.setMessage(activity.getResources().getString(R.string.delete_question) + "?");
        builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DeleteItemListener(this, day, position, 3));
        builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogClickHandler(this, position, 1));
        // Dismissing the dialog without pressing a button rebinds this position, which redraws the
        // swiped row in place.
        builder.setOnCancelListener(dialogInterface -> notifyItemChanged(position));
        builder.show();
    }

    /**
     * Every row can be swiped left and none right.
     */
    @Override
    public boolean canSwipeLeft(int position) {
        return true;
    }

    @Override
    public boolean canSwipeRight(int position) {
        return false;
    }
}
