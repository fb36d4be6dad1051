/*
 * Opens a Material date picker when a date label is clicked, limited to the span from the
 * adapter's startMillis to the given endMillis. The picker opens on the instant that the adapter's
 * shared calendar holds at click time. A DatePickerSelectionListener, built with this listener,
 * the label and the code 3, receives the confirmed choice. The picker is shown through the adapter
 * context's support fragment manager, so that context must be an AppCompatActivity or the cast
 * fails.
 */
package app.weight.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.weight.DatePickerSelectionListener;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.melverex.pregnancy.utils.RangeValidator;

public final class DateRangePickerListener implements View.OnClickListener {

    public final WeightAdapter adapter;
    public final long endMillis;
    public final TextView dateView;

    public DateRangePickerListener(WeightAdapter adapter, long endMillis, TextView dateView) {
        this.adapter = adapter;
        this.endMillis = endMillis;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View view) {
        try {
            MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
            CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder();
            long start = adapter.startMillis;
            long end = endMillis;
            // The constraint bounds limit the months the picker offers, and the RangeValidator
            // gets the same start and end to judge individual days.
            constraintsBuilder.setStart(start).setEnd(end).setValidator(new RangeValidator(start, end));
            builder.setSelection(DateHelpers.pickerSelection(adapter.calendar.getTimeInMillis()));
            builder.setCalendarConstraints(constraintsBuilder.build());

            final MaterialDatePicker<Long> picker = builder.build();
            // Registered before show so the first confirmation is already handled.
            picker.addOnPositiveButtonClickListener(new DatePickerSelectionListener(this, dateView, 3));

            FragmentManager fragManager = ((AppCompatActivity) adapter.context).getSupportFragmentManager();
            picker.show(fragManager, picker.toString());
        } catch (IllegalArgumentException e) {
            Log.e("TAG", e.getMessage());
        }
    }
}
