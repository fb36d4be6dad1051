package app.listeners3;

import static java.util.Calendar.DATE;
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

public final class LmpPickerClickListener implements View.OnClickListener {
    public final ProfileSettingAgeActivity activity;

    public LmpPickerClickListener(ProfileSettingAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int defaultFlag;
        defaultFlag = ProfileSettingAgeActivity.DEFAULT_FLAG;

        // Устанавливаем минимальную дату на 294 дня назад
        Calendar minDateCalendar = Calendar.getInstance();
        // The earliest choice is local midnight 294 days before today. The latest is the current
        // instant, so future days cannot be chosen.
        minDateCalendar.add(DATE, -294);
        minDateCalendar.set(HOUR, 0);
        minDateCalendar.set(HOUR_OF_DAY, 0);
        minDateCalendar.set(MINUTE, 0);
        minDateCalendar.set(SECOND, 0);
        minDateCalendar.set(MILLISECOND, 0);
        long minDate = minDateCalendar.getTimeInMillis();
        long maxDate = System.currentTimeMillis();
        MaterialDatePicker.Builder<Long> datePicker = MaterialDatePicker.Builder.datePicker();
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
        builder.setStart(minDate);
        builder.setEnd(maxDate);
        builder.setValidator(new RangeValidator(minDate, maxDate));
        // The picker opens on the stored first day. The chosen date goes to DateSelectedListener
        // type 0, which updates only the first day and then recalculates.
        datePicker.setSelection(DateHelpers.pickerSelection(this.activity.firstDayCalendar.getTimeInMillis()));
        datePicker.setCalendarConstraints(builder.build());
        MaterialDatePicker<Long> datePickerDialog = datePicker.build();
        datePickerDialog.addOnPositiveButtonClickListener(new DateSelectedListener(this.activity, 0));
        datePickerDialog.show(this.activity.getSupportFragmentManager(), datePickerDialog.toString());

    }
}
