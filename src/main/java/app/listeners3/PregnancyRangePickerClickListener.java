package app.listeners3;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.HOUR;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MILLISECOND;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.SECOND;

import android.view.View;

import com.google.android.material.datepicker.b_2;
import com.google.android.material.datepicker.h_2;
import com.google.android.material.datepicker.x_2;
import com.google.android.material.datepicker.y;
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
        // The earliest choice is local midnight 14 days ago. The latest is exactly 280 days from
        // now, time of day included, because maxDateCalendar is not truncated.
        minDateCalendar.add(DAY_OF_MONTH, -14);
        minDateCalendar.set(HOUR, 0);
        minDateCalendar.set(HOUR_OF_DAY, 0);
        minDateCalendar.set(MINUTE, 0);
        minDateCalendar.set(SECOND, 0);
        minDateCalendar.set(MILLISECOND, 0);

        Calendar maxDateCalendar = Calendar.getInstance();
        maxDateCalendar.add(DAY_OF_MONTH, 280);

        long minDate = minDateCalendar.getTimeInMillis();
        long maxDate = maxDateCalendar.getTimeInMillis();
        x_2 datePicker = x_2.b();
        b_2 builder = new b_2();
        builder.a = minDate;
        builder.b = maxDate;
        builder.e = new RangeValidator(minDate, maxDate);
        // The picker opens on the stored due date. It reports to DateSelectedListener type 2,
        // which places ovulation 266 days earlier and derives the first day from that.
        datePicker.d = h_2.a(this.activity.dueCalendar.getTimeInMillis());
        datePicker.b = builder.a();
        y datePickerDialog = datePicker.a();
        datePickerDialog.c(new DateSelectedListener(this.activity, 2));
        datePickerDialog.show(this.activity.getSupportFragmentManager(), datePickerDialog.toString());
    }
}
