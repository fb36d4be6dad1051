/*
 * Opens a 24-hour Material time picker that starts at the hour and minute held in the given
 * calendar. The calendar, the picker and the text view go to a TimePickedListener with code 2,
 * which is attached as the positive-button listener.
 */
package app.listeners3;

import android.view.View;
import android.widget.TextView;

import app.home.TimePickedListener;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.melverex.pregnancy.activities.VisitActivity;

import java.util.Calendar;

/**
 * Opens the Material time picker for the visit and updates the displayed text on selection.
 */
public final class VisitTimeClickListener implements View.OnClickListener {
    /**
     * The same Calendar reference that the caller passes in, not a copy. It also goes to the
     * TimePickedListener.
     */
    public final Calendar calendar;
    public final TextView textView;
    public final VisitActivity visitActivity;

    public VisitTimeClickListener(VisitActivity visitActivity, Calendar calendar, TextView textView) {
        this.visitActivity = visitActivity;
        this.calendar = calendar;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder();
        builder.setTimeFormat(TimeFormat.CLOCK_24H);

        // HOUR_OF_DAY gives 0–23, matching the CLOCK_24H format set above.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        builder.setHour(hour);
        builder.setMinute(minute);

        MaterialTimePicker materialTimePicker = builder.build();
        TimePickedListener pickedListener = new TimePickedListener(calendar, materialTimePicker, textView, 2);
        materialTimePicker.addOnPositiveButtonClickListener(pickedListener);
        // A fixed tag is used for the dialog fragment.
        materialTimePicker.show(visitActivity.getSupportFragmentManager(), "MATERIAL_TIME_PICKER");
    }
}
