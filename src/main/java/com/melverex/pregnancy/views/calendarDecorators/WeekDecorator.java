/*
 * Gives the middle-of-week background to every day from firstDay to lastDay, both included. Both
 * timestamps become CalendarDays in the constructor, and the drawable is loaded once there and
 * shared by all matched days. A null context leaves the drawable null, so nothing is drawn.
 */
package com.melverex.pregnancy.views.calendarDecorators;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.melverex.pregnancy.R;

import java.util.Date;

public class WeekDecorator implements DayViewDecorator {

    private final CalendarDay firstDayOfCurrentWeek;
    private final CalendarDay lastDayOfCurrentWeek;
    private final Drawable mDrawable;

    public WeekDecorator(Context context, long firstDay, long lastDay) {
        firstDayOfCurrentWeek = CalendarDay.from(new Date(firstDay));
        lastDayOfCurrentWeek = CalendarDay.from(new Date(lastDay));
        mDrawable = (context != null) ? ContextCompat.getDrawable(context, R.drawable.bg_calendar_week_middle) : null;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // If lastDay is earlier than firstDay, no day falls in the range.
        return day.isInRange(firstDayOfCurrentWeek, lastDayOfCurrentWeek);
    }

    @Override
    public void decorate(DayViewFacade view) {
        if ((view != null) && (mDrawable != null)) {
            view.setBackgroundDrawable(mDrawable);
        }
    }
}
