/*
 * On click, opens a 24-hour Material time picker that starts at the stored calendar's hour and
 * minute. Confirming passes the calendar, the picker and the text view to a TimePickedListener
 * with mode 1. The picker is shown with a fixed tag through the adapter's activity fragment
 * manager.
 */
package app.visit;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import app.home.TimePickedListener;

import java.util.Calendar;

public final class TimePickerClickListener implements View.OnClickListener {
    public final Calendar viewCalendar;
    public final VisitAdapter adapter;
    public final TextView textView;

    @Override
    public void onClick(View v) {
        MaterialTimePicker.Builder mTimePicker = new MaterialTimePicker.Builder();
        mTimePicker.setTimeFormat(TimeFormat.CLOCK_24H);
        // HOUR_OF_DAY gives 0 to 23, which matches the 24-hour format; HOUR would give only 0 to
        // 11.
        mTimePicker.setHour(this.viewCalendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setMinute((this.viewCalendar.get(Calendar.MINUTE)));
        MaterialTimePicker picker = mTimePicker.build();
        Calendar calendar = this.viewCalendar;
        TextView textView = this.textView;
        TimePickedListener listener = new TimePickedListener(calendar, picker, textView, 1);
        picker.addOnPositiveButtonClickListener(listener);
        // Every picker opened this way shares this fragment tag.
        picker.show(this.adapter.activity.getSupportFragmentManager(), "MATERIAL_TIME_PICKER");
    }

    public TimePickerClickListener(VisitAdapter adapter, Calendar viewCalendar, TextView textView) {
        this.adapter = adapter;
        this.viewCalendar = viewCalendar;
        this.textView = textView;
    }
}
