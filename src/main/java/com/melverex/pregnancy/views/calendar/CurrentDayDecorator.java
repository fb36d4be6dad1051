/*
 * Colors the text of one chosen calendar day. The library calls shouldDecorate for each visible
 * day, and for the day equal to the stored date decorate adds a foreground color span.
 */
package com.melverex.pregnancy.views.calendar;

import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class CurrentDayDecorator implements DayViewDecorator {

    private final CalendarDay date;
    private final int color;

    public CurrentDayDecorator(CalendarDay date, int color) {
        this.date = date;
        this.color = color;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null date matches no day at all.
        return ((date != null) && date.equals(day));
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(color));
    }
}
