/*
 * Opens a Material date picker for a visit. Choosable days run from the activity's savedFirstDop
 * to dueDateMillis. The shared calendar supplies the day shown as selected, and a
 * DatePickerSelectionListener built on that same calendar and dateView handles the confirm button.
 */
package app.listeners3;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.weight.DatePickerSelectionListener;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.melverex.pregnancy.activities.VisitActivity;
import com.melverex.pregnancy.utils.RangeValidator;

import java.util.Calendar;

public final class VisitDatePickerClickListener implements View.OnClickListener {

    public final VisitActivity activity;
    public final Calendar calendar;
    public final TextView dateView;

    public VisitDatePickerClickListener(VisitActivity activity, Calendar calendar, TextView textView) {
        this.activity = activity;
        this.calendar = calendar;
        this.dateView = textView;
    }

    @Override
    public void onClick(View view) {
        VisitActivity activity = this.activity;
        Calendar calendar = this.calendar;

        try {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();

            CalendarConstraints.Builder calendarConstraints = new CalendarConstraints.Builder();
            long start = activity.savedFirstDop;
            long end = activity.dueDateMillis;
            // The same two bounds set both the range the picker pages through and the
            // RangeValidator that the picker consults for each day.
            calendarConstraints.setStart(start).setEnd(end).setValidator(new RangeValidator(start, end));
            // The picker opens with the calendar's current time preselected, so reopening it shows
            // the last stored date.
            builder.setSelection(DateHelpers.pickerSelection(calendar.getTimeInMillis()));
            builder.setCalendarConstraints(calendarConstraints.build());

            MaterialDatePicker<Long> picker = builder.build();
            TextView textView = this.dateView;
            picker.addOnPositiveButtonClickListener(new DatePickerSelectionListener(calendar, textView, 2));

            picker.show(activity.getSupportFragmentManager(), picker.toString());

            // show only queues the dialog fragment, so this logs the calendar as it was before the
            // user picks anything.
            Log.i("VISIT_NOTIFICATION_TAG", "date = " + calendar.getTimeInMillis() + "|" + DateHelpers.formatDateTime(calendar.getTimeInMillis()));
        } catch (IllegalArgumentException e) {
            Log.e("visits", e.getMessage());
        }
    }
}
