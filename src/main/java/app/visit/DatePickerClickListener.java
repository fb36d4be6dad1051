package app.visit;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.h_2;
import com.google.android.material.datepicker.x_2;
import com.google.android.material.datepicker.y;
import com.melverex.pregnancy.utils.RangeValidator;

import app.weight.DatePickerSelectionListener;

import java.util.Calendar;

public final class DatePickerClickListener implements View.OnClickListener {

    public final Calendar calendar;
    public final VisitAdapter adapter;
    public final TextView textView;

    @Override
    public void onClick(View v) {
        x_2 picker;
        Calendar calendar = this.calendar;
        VisitAdapter adapter = this.adapter;
        // An IllegalArgumentException while building or showing the picker is only logged. The
        // click then does nothing.
        try {
            picker = x_2.b();
            b_2 rangeBuilder = new b_2();
            rangeBuilder.a = adapter.rangeStart;
            rangeBuilder.b = adapter.rangeEnd;
            // The bounds and the validator both take the adapter's rangeStart and rangeEnd, so
            // they agree only while both read the same fields.
            rangeBuilder.e = new RangeValidator(rangeBuilder.a, rangeBuilder.b);
            // The picker opens on the instant currently held in calendar.
            picker.d = h_2.a(calendar.getTimeInMillis());
            picker.b = rangeBuilder.a();
            y y1 = picker.a();
            TextView textView = this.textView;
            // The listener gets the same Calendar and TextView this click was built with.
            y1.c(new DatePickerSelectionListener(calendar, textView, 1));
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
