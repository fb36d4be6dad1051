/*
 * Opens a Material date picker limited to a date range when a view is clicked. onClick builds
 * calendar constraints from minDate and maxDate and preselects the date held in the shared
 * Calendar. It passes that same Calendar and the TextView to a DatePickerSelectionListener, which
 * runs when the positive button is pressed.
 */
package app.weight;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.melverex.pregnancy.utils.RangeValidator;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {

    public final WeightFragment fragment;
    public final long minDate;
    public final long maxDate;
    public final Calendar calendar;
    public final TextView dateView;

    public DatePickerClickListener(
            WeightFragment fragment,
            long minDate,
            long maxDate,
            Calendar calendar,
            TextView dateView
    ) {
        this.fragment = fragment;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.calendar = calendar;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {

        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();

        constraintsBuilder.setStart(minDate);
        constraintsBuilder.setEnd(maxDate);
        // The validator gets the same range as the bounds.
        constraintsBuilder.setValidator(
                new RangeValidator(minDate, maxDate));

        // The initial selection is the calendar's current millis passed through
        // DateHelpers.pickerSelection, so reopening the picker starts from whatever the calendar
        // holds at click time.
        builder.setSelection(DateHelpers.pickerSelection(calendar.getTimeInMillis()));
        builder.setCalendarConstraints(constraintsBuilder.build());

        MaterialDatePicker<Long> picker = builder.build();

        picker.addOnPositiveButtonClickListener(
                new DatePickerSelectionListener(calendar, dateView, 0)
        );

        // requireActivity throws if the fragment is not attached, so this must only run while the
        // fragment is attached; the tag is the picker's toString.
        picker.show(fragment.requireActivity().getSupportFragmentManager(), picker.toString());
    }
}
