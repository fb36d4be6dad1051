/*
 * Puts a green dot under each day that contains at least one of the given millisecond timestamps.
 * shouldDecorate builds start-of-day and end-of-day values for the day's date in the default time
 * zone and checks each timestamp against them. decorate adds the library's DotSpan in the color
 * resolved by the constructor.
 */
package com.melverex.pregnancy.views.calendarDecorators;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.melverex.pregnancy.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DotDecorator implements DayViewDecorator {

    private final Integer mColor;
    /**
     * Timestamps in milliseconds, in any order. A null list makes shouldDecorate throw.
     */
    private final List<Long> mDates;

    public DotDecorator(Context context, List<Long> dates) {
        mColor = context != null ? ContextCompat.getColor(context, R.color.greenX) : null;
        mDates = dates;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // An empty list matches no day. Otherwise the loop returns true at the first timestamp
        // that falls inside the day.
        if (mDates.size() > 0) {
            for (long date: mDates) {
                // Lower bound: the day's date with hour, minute and second set to zero.
                Calendar dayBounds = Calendar.getInstance();
                dayBounds.setTime(new Date(day.getDate().getTime()));
                dayBounds.set(Calendar.HOUR_OF_DAY, 0);
                dayBounds.set(Calendar.HOUR, 0);
                dayBounds.set(Calendar.MINUTE, 0);
                dayBounds.set(Calendar.SECOND, 0);
                // Upper bound: the same date set to 23:59:59. A timestamp at 14:30 on that day
                // matches, while one at midnight of the next day does not.
                Calendar dayBoundsEnd = Calendar.getInstance();
                dayBoundsEnd.setTime(new Date(day.getDate().getTime()));
                dayBoundsEnd.set(Calendar.HOUR_OF_DAY, 23);
                dayBoundsEnd.set(Calendar.HOUR, 23);
                dayBoundsEnd.set(Calendar.MINUTE, 59);
                dayBoundsEnd.set(Calendar.SECOND, 59);
                // Both bounds count as inside the day.
                if ((date <= dayBoundsEnd.getTime().getTime()) && (date >= dayBounds.getTime().getTime()))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void decorate(DayViewFacade view) {
        if ((view != null) && (mColor != null)) {
            // The dot radius is 3 below Android 6.0 (API 23) and 6 from that version on.
            float radius = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ? 3f : 6f;
            view.addSpan(new DotSpan(radius, mColor));
        }
    }
}
