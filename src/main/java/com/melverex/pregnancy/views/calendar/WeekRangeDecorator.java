/*
 * Gives the middle-of-week background to the days strictly between two timestamps. The constructor
 * moves the start forward one day and the end back one day, so the two end days are not decorated
 * here. The remaining range is matched inclusively, and one drawable is shared by every matched
 * day.
 */
package com.melverex.pregnancy.views.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.melverex.pregnancy.R;

import java.util.Calendar;

public class WeekRangeDecorator implements DayViewDecorator {

    private final CalendarDay startDate;
    private final CalendarDay endDate;
    private Drawable mDrawable;

    public WeekRangeDecorator(Context context, long startTime, long endTime) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startTime);
        // Example: a Monday start and a Sunday end give a range from Tuesday to Saturday. If the
        // two timestamps are a day or less apart, the shifted start falls after the shifted end
        // and no day matches. Both Calendars use the default time zone.
        start.add(Calendar.DATE, 1);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);
        end.add(Calendar.DATE, -1);
        startDate = CalendarDay.from(start);
        endDate = CalendarDay.from(end);
        mDrawable = ContextCompat.getDrawable(context, R.drawable.bg_calendar_week_middle);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // isInRange counts both bounds as part of the range.
        return day.isInRange(startDate, endDate);
    }

    @Override
    public void decorate(DayViewFacade view) {
        if ((view != null) && (mDrawable != null))
            view.setBackgroundDrawable(mDrawable);
    }
}
