package app.listeners3;

import android.view.View;
import android.widget.TextView;

import app.home.TimePickedListener;

import com.google.android.material.timepicker.k;
import com.google.android.material.timepicker.l_2;
import com.melverex.pregnancy.activities.VisitActivity;

import java.util.Calendar;

/**
 * Opens the Material time picker for the visit and updates the displayed text on selection.
 */
public final class VisitTimeClickListener implements View.OnClickListener {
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
        k builder = new k();
        builder.d();

        // HOUR_OF_DAY is 0–23, so the picker opens on the visit's stored time, e.g. 14:30 rather
        // than 2:30.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        builder.b(hour);
        builder.c(minute);

        l_2 materialTimePicker = builder.a();
        TimePickedListener pickedListener = new TimePickedListener(calendar, materialTimePicker, textView, 2);
        // The listener is added before show() so that no selection made in the dialog is missed.
        materialTimePicker.b.add(pickedListener);
        materialTimePicker.show(visitActivity.getSupportFragmentManager(), "MATERIAL_TIME_PICKER");
    }
}
