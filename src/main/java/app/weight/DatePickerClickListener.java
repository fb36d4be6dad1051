package app.weight;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.h_2;
import com.google.android.material.datepicker.x_2;
import com.google.android.material.datepicker.y;
import com.melverex.pregnancy.utils.RangeValidator;

import java.util.Calendar;

/**
 * Opens a date picker limited to minDate and maxDate, starting from the calendar's current time.
 */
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

        x_2 builder = x_2.b();
        b_2 constraintsBuilder = new b_2();

        constraintsBuilder.a = minDate;
        constraintsBuilder.b = maxDate;
        // Built after a and b are assigned so it gets the same range.
        constraintsBuilder.e =
                new RangeValidator(constraintsBuilder.a, constraintsBuilder.b);

        builder.d = h_2.a(calendar.getTimeInMillis());
        builder.b = constraintsBuilder.a();

        y picker = builder.a();

        // The listener gets the same calendar and dateView, so a chosen date is applied to the
        // shared state.
        picker.c(
                new DatePickerSelectionListener(calendar, dateView, 0)
        );

        picker.show(fragment.requireActivity().getSupportFragmentManager(), picker.toString());
    }
}
