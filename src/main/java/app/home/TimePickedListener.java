/*
 * Applies the hour and minute chosen in a MaterialTimePicker to a shared Calendar and shows the
 * formatted time in a TextView. Because the Calendar is shared, its new time is seen by whoever
 * else holds it.
 */
package app.home;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

public final class TimePickedListener implements View.OnClickListener {
    public final int mode;
    public final Calendar calendar;
    public final com.google.android.material.timepicker.MaterialTimePicker picker;
    public final TextView display;

    public TimePickedListener(Calendar calendar, com.google.android.material.timepicker.MaterialTimePicker picker, TextView textView, int which) {
        this.mode = which;
        this.calendar = calendar;
        this.picker = picker;
        this.display = textView;
    }

    @Override
    public final void onClick(View view) {
        // All three modes write only the hour and minute, leaving the date, seconds and
        // milliseconds unchanged. Modes 0 and default also log the result, and mode 1 does not.
        switch (mode) {
            case 0: {
                com.google.android.material.timepicker.MaterialTimePicker picker = this.picker;
                int hour = picker.getHour();
                Calendar c = this.calendar;
                int minute = picker.getMinute();
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                long millis = c.getTimeInMillis();
                String time = com.google.android.material.datepicker.DateHelpers.formatTime(millis);
                display.setText(time);
                Log.i("VISIT_NOTIFICATION_TAG", "time = " + c.getTimeInMillis() + "|" + com.google.android.material.datepicker.DateHelpers.formatDateTime(c.getTimeInMillis()));
                break;
            }

            case 1: {
                Calendar calendar = this.calendar;
                com.google.android.material.timepicker.MaterialTimePicker timePicker = this.picker;
                int i = timePicker.getHour();
                // 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so this does the same as
                // the other modes. For example, 9:05 sets 9 and 5.
                calendar.set(11, i);
                i = timePicker.getMinute();
                calendar.set(12, i);
                long millis = calendar.getTimeInMillis();
                String time = com.google.android.material.datepicker.DateHelpers.formatTime(millis);
                this.display.setText(time);
                break;
            }

            default: {
                com.google.android.material.timepicker.MaterialTimePicker picker3 = this.picker;
                int hour = picker3.getHour();
                this.calendar.set(Calendar.HOUR_OF_DAY, hour);
                int minute = picker3.getMinute();
                this.calendar.set(Calendar.MINUTE, minute);
                String time = com.google.android.material.datepicker.DateHelpers.formatTime(this.calendar.getTimeInMillis());
                this.display.setText(time);
                Log.i("VISIT_NOTIFICATION_TAG", "time = " + this.calendar.getTimeInMillis() + "|" + com.google.android.material.datepicker.DateHelpers.formatDateTime(this.calendar.getTimeInMillis()));
                break;
            }
        }
    }
}
