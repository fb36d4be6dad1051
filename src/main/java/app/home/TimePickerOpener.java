/*
 * On click, shows a 24-hour MaterialTimePicker preset to the Calendar's current hour and minute.
 * Its positive button is wired to a mode-0 TimePickedListener, which writes the chosen time back
 * into the same Calendar and TextView.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

public final class TimePickerOpener implements View.OnClickListener {
    public final CalendarFragment fragment;
    public final Calendar calendar;
    public final TextView display;

    public TimePickerOpener(CalendarFragment frag, Calendar cal, TextView view) {
        this.fragment = frag;
        this.calendar = cal;
        this.display = view;
    }

    @Override
    public void onClick(View view) {
        com.google.android.material.timepicker.MaterialTimePicker.Builder builder = new com.google.android.material.timepicker.MaterialTimePicker.Builder();
        builder.setTimeFormat(com.google.android.material.timepicker.TimeFormat.CLOCK_24H);

        // The picker opens at the Calendar's current time; for 14:30, it shows 14 and 30.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        builder.setHour(hour);
        int minute = calendar.get(Calendar.MINUTE);
        builder.setMinute(minute);
        com.google.android.material.timepicker.MaterialTimePicker picker = builder.build();

        TimePickedListener listener = new TimePickedListener(calendar, picker, display, 0);
        picker.addOnPositiveButtonClickListener(listener);
        // The picker is shown through the fragment's child FragmentManager, so it is tied to the
        // fragment rather than the activity.
        picker.show(fragment.getChildFragmentManager(), "MATERIAL_TIME_PICKER");
    }
}
