/*
 * Gives one day a week-start or week-end background. The constructor turns a millisecond timestamp
 * into a CalendarDay and picks a drawable from the weekStartEnd text. shouldDecorate matches only
 * that day, and decorate sets the chosen drawable.
 */
package com.melverex.pregnancy.views.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.melverex.pregnancy.R;

import java.util.Date;

public class WeekDayDecorator implements DayViewDecorator {

    private Drawable mDrawable = null;
    private final CalendarDay date;

    public WeekDayDecorator(Context context, long time, String weekStartEnd) {
        date = CalendarDay.from(new Date(time));
        // "start" is checked first, so a string with both words gets the start background. A
        // string with neither leaves mDrawable null, and decorate then does nothing. A null
        // weekStartEnd throws here.
        if (weekStartEnd.contains("start"))
            mDrawable = ContextCompat.getDrawable(context, R.drawable.bg_calendar_week_start);
        else if (weekStartEnd.contains("end"))
            mDrawable = ContextCompat.getDrawable(context, R.drawable.bg_calendar_week_end);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return ((date != null) && date.equals(day));
    }

    @Override
    public void decorate(DayViewFacade view) {
        if ((view != null) && (mDrawable != null))
            view.setBackgroundDrawable(mDrawable);
    }
}
