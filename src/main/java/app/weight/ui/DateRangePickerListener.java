package app.weight.ui;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.weight.DatePickerSelectionListener;
import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.h_2;
import com.google.android.material.datepicker.x_2;
import com.google.android.material.datepicker.y;
import com.melverex.pregnancy.utils.RangeValidator;

/**
 * Opens a date picker for an entry being edited, limited to dates from the adapter's start date to
 * endMillis.
 */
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
            x_2 builder = x_2.b();
            b_2 constraintsBuilder = new b_2();
            // The same start and end values also go to the RangeValidator, so the visible bounds
            // and the validated bounds always match.
            long start = constraintsBuilder.a = adapter.startMillis;
            long end = constraintsBuilder.b = endMillis;
            constraintsBuilder.e = new RangeValidator(start, end);
            builder.d = h_2.a(adapter.calendar.getTimeInMillis());
            builder.b = constraintsBuilder.a();

            final y picker = builder.a();
            picker.c(new DatePickerSelectionListener(this, dateView, 3));

            // This assumes the adapter's context is an AppCompatActivity; a ClassCastException
            // here is not caught.
            FragmentManager fragManager = ((AppCompatActivity) adapter.context).getSupportFragmentManager();
            picker.show(fragManager, picker.toString());
        } catch (IllegalArgumentException e) {
            Log.e("TAG", e.getMessage());
        }
    }
}
