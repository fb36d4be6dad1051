/*
 * Applies the date a user confirms in a Material date picker to a Calendar held elsewhere, and
 * shows that date in a TextView. The kind given at construction decides what target is. For 0, 1
 * and 2 it is a Calendar changed directly; for any other value it is a DateRangePickerListener
 * whose adapter calendar is changed. Each branch reads the selection in UTC and copies only the
 * year, month and day, so the target keeps its own time of day.
 */
package app.weight;

import android.util.Log;
import android.widget.TextView;

import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import app.weight.ui.DateRangePickerListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DatePickerSelectionListener implements MaterialPickerOnPositiveButtonClickListener<Long> {

    public final Object target;

    public final TextView dateView;

    /**
     * Chooses the branch in onPositiveButtonClick. It must agree with the runtime type of target,
     * or the cast there throws ClassCastException.
     */
    public final int kind;

    public DatePickerSelectionListener(Object target, TextView dateView, int kind) {
        this.kind = kind;
        this.target = target;
        this.dateView = dateView;
    }


    @Override
    public final void onPositiveButtonClick(Long selection) {
        switch(kind) {
            case 0: {
                Calendar item = (Calendar) target;
                // The selection is read in a UTC calendar, so the picked day comes back as the
                // same year, month and day whatever the device zone. Fields 1, 2 and 5 are YEAR,
                // MONTH and DAY_OF_MONTH.
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTimeInMillis(selection);
                item.set(1, cal.get(Calendar.YEAR));
                item.set(2, cal.get(Calendar.MONTH));
                item.set(5, cal.get(Calendar.DAY_OF_MONTH));
                // Formatted after the three fields are set, so the text shows the target's new day
                // with its unchanged hour and minute.
                String formatted = DateHelpers.formatDate(item.getTimeInMillis());
                dateView.setText(formatted);
                break;
            }
            case 1: {
                Calendar item = (Calendar) target;
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTimeInMillis(selection);
                item.set(1, cal.get(Calendar.YEAR));
                item.set(2, cal.get(Calendar.MONTH));
                item.set(5, cal.get(Calendar.DAY_OF_MONTH));
                String formatted = DateHelpers.formatDate(item.getTimeInMillis());
                dateView.setText(formatted);
                break;
            }
            case 2: {
                Calendar item = (Calendar) target;
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.setTimeInMillis(selection);
                item.set(1, cal.get(Calendar.YEAR));
                item.set(2, cal.get(Calendar.MONTH));
                item.set(5, cal.get(Calendar.DAY_OF_MONTH));
                String formatted = DateHelpers.formatDate(item.getTimeInMillis());
                dateView.setText(formatted);

                // Besides updating the view, this branch logs three values: the target's millis
                // and their DateHelpers.formatDateTime text, the raw UTC selection millis, and the
                // selection formatted by SimpleDateFormat, which uses the default time zone.
                long date = item.getTimeInMillis();
                String formatted2 = DateHelpers.formatDateTime(item.getTimeInMillis());
                long time = cal.getTimeInMillis();
                long convert = cal.getTimeInMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss:SSS", Locale.getDefault());

                String formatted3 = sdf.format(convert);
                String str2 =
                        "|||date = " + date
                                + "|"
                                + formatted2 + "selected " +  time
                                + "| " + formatted3;
                Log.i("VISIT_NOTIFICATION_TAG", str2);
                break;
            }
            default: {
                DateRangePickerListener item = (DateRangePickerListener) target;
                // Same UTC reading as the Calendar branches, but the fields go into the calendar
                // owned by the listener's adapter.
                Calendar calendarSelected = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendarSelected.setTimeInMillis(selection);

                // The adapter's calendar is changed in place, so the adapter sees the new date without any
                // assignment.
                Calendar calendarRecorded = item.adapter.calendar;
                calendarRecorded.set(1, calendarSelected.get(1));
                calendarRecorded.set(2, calendarSelected.get(2));
                calendarRecorded.set(5, calendarSelected.get(5));
                String formattedDate = DateHelpers.formatDate(calendarRecorded.getTimeInMillis());
                dateView.setText(formattedDate);
                break;
            }
        }
    }

}
