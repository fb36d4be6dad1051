/*
 * Opens a single-date Material picker for the ovulation date, preselecting the activity's
 * ovulationCalendar. Selectable days run from 280 days ago, counted from local midnight, up to the
 * current moment. Confirming a day passes it to DateSelectedListener type 1, which sets ovulation
 * and derives the first day and the due date from it.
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

public final class DueDatePickerClickListener implements View.OnClickListener {
    public final ProfileSettingAgeActivity activity;

    public DueDatePickerClickListener(ProfileSettingAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int defaultFlag;
        defaultFlag = ProfileSettingAgeActivity.DEFAULT_FLAG;

        // Устанавливаем минимальную дату на 280 дней назад
        Calendar minDateCalendar = Calendar.getInstance();
        minDateCalendar.add(DAY_OF_MONTH, -280);
        // Zeroing the time makes the earliest day selectable in full, not just from the current
        // time of day onward.
        minDateCalendar.set(HOUR, 0);
        minDateCalendar.set(HOUR_OF_DAY, 0);
        minDateCalendar.set(MINUTE, 0);
        minDateCalendar.set(SECOND, 0);
        minDateCalendar.set(MILLISECOND, 0);
        long minDate = minDateCalendar.getTimeInMillis();
        // The end is the current moment, so today can be picked but no later day.
        long maxDate = System.currentTimeMillis();
        MaterialDatePicker.Builder<Long> datePicker = MaterialDatePicker.Builder.datePicker();
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
        builder.setStart(minDate);
        builder.setEnd(maxDate);
        // The same bounds are given to the validator, so days outside them are disabled, not just
        // scrolled out of view.
        builder.setValidator(new RangeValidator(minDate, maxDate));
        datePicker.setSelection(DateHelpers.pickerSelection(this.activity.ovulationCalendar.getTimeInMillis()));
        datePicker.setCalendarConstraints(builder.build());
        MaterialDatePicker<Long> datePickerDialog = datePicker.build();
        // Type 1 routes the confirmed day to the ovulation branch of DateSelectedListener.
        datePickerDialog.addOnPositiveButtonClickListener(new DateSelectedListener(this.activity, 1));
        // The dialog's own toString serves as the fragment tag.
        datePickerDialog.show(this.activity.getSupportFragmentManager(), datePickerDialog.toString());
    }
}
