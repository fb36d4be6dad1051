/*
 * On click, opens a Material date picker preselected with the stored calendar's date. The picker
 * is limited to the adapter's rangeStart to rangeEnd, both as start and end bounds and through a
 * RangeValidator. Confirming hands the calendar and text view to a DatePickerSelectionListener
 * with mode 1. The picker is shown through the adapter's activity fragment manager.
 */
package app.visit;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.melverex.pregnancy.utils.RangeValidator;

import app.weight.DatePickerSelectionListener;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {

    public final Calendar calendar;
    public final VisitAdapter adapter;
    public final TextView textView;

    @Override
    public void onClick(View v) {
        MaterialDatePicker.Builder<Long> picker;
        Calendar calendar = this.calendar;
        VisitAdapter adapter = this.adapter;
        // An IllegalArgumentException thrown while building or configuring the picker is only
        // logged; no picker is shown for that click.
        try {
            picker = MaterialDatePicker.Builder.datePicker();
            CalendarConstraints.Builder rangeBuilder = new CalendarConstraints.Builder();
            rangeBuilder.setStart(adapter.rangeStart);
            rangeBuilder.setEnd(adapter.rangeEnd);
            rangeBuilder.setValidator(new RangeValidator(adapter.rangeStart, adapter.rangeEnd));
            // The calendar's millis are passed through DateHelpers before they become the initial
            // selection.
            picker.setSelection(DateHelpers.pickerSelection(calendar.getTimeInMillis()));
            picker.setCalendarConstraints(rangeBuilder.build());
            MaterialDatePicker<Long> y1 = picker.build();
            TextView textView = this.textView;
            y1.addOnPositiveButtonClickListener(new DatePickerSelectionListener(calendar, textView, 1));
            // The picker's toString result is used as its fragment tag.
            y1.show(adapter.activity.getSupportFragmentManager(), y1.toString());
        } catch (IllegalArgumentException e) {
            Log.e("TAG", e.getMessage());
        }
    }

    public DatePickerClickListener(VisitAdapter adapter, Calendar calendar, TextView textView) {
        this.adapter = adapter;
        this.calendar = calendar;
        this.textView = textView;
    }
}
