/*
 * Opens a single-date Material picker for the due date, preselecting the activity's dueCalendar.
 * Selectable days run from 14 days ago, counted from local midnight, to 280 days ahead. Confirming
 * a day passes it to DateSelectedListener type 2, which sets the due date and derives ovulation
 * and the first day from it.
 */
package app.listeners3;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.HOUR;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.SECOND;

import android.view.View;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.melverex.pregnancy.activities.ProfileSettingAgeActivity;
import com.melverex.pregnancy.utils.RangeValidator;

import java.util.Calendar;

public final class PregnancyRangePickerClickListener implements View.OnClickListener {
    public final ProfileSettingAgeActivity activity;

    public PregnancyRangePickerClickListener(ProfileSettingAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int defaultFlag = ProfileSettingAgeActivity.DEFAULT_FLAG;
        Calendar minDateCalendar = Calendar.getInstance();
        minDateCalendar.add(DAY_OF_MONTH, -14);
        // Only the lower bound is moved to midnight, so the whole earliest day is selectable.
        minDateCalendar.set(HOUR, 0);
        minDateCalendar.set(HOUR_OF_DAY, 0);
        minDateCalendar.set(MINUTE, 0);
        minDateCalendar.set(SECOND, 0);
        minDateCalendar.set(MILLISECOND, 0);

        Calendar maxDateCalendar = Calendar.getInstance();
        // The upper bound keeps the current time of day. The day 280 days ahead is still included,
        // since its midnight lies before that moment.
        maxDateCalendar.add(DAY_OF_MONTH, 280);

        long minDate = minDateCalendar.getTimeInMillis();
        long maxDate = maxDateCalendar.getTimeInMillis();
        MaterialDatePicker.Builder<Long> datePicker = MaterialDatePicker.Builder.datePicker();
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
        builder.setStart(minDate);
        builder.setEnd(maxDate);
        // The validator gets the same bounds as the calendar range, so days outside them can't be
        // confirmed.
        builder.setValidator(new RangeValidator(minDate, maxDate));
        datePicker.setSelection(DateHelpers.pickerSelection(this.activity.dueCalendar.getTimeInMillis()));
        datePicker.setCalendarConstraints(builder.build());
        MaterialDatePicker<Long> datePickerDialog = datePicker.build();
        // Type 2 routes the confirmed day to the due-date branch of DateSelectedListener.
        datePickerDialog.addOnPositiveButtonClickListener(new DateSelectedListener(this.activity, 2));
        datePickerDialog.show(this.activity.getSupportFragmentManager(), datePickerDialog.toString());
    }
}
