package app.calendar;

import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.LinkedList;

import decor.DecorSpan;

/**
 * Colours the text of one given day. A null day matches nothing.
 */
public class DayColorDecorator implements decor.CalendarDecorator {
    public final int color;
    public final CalendarDay day;

    public DayColorDecorator(CalendarDay day, int color) {
        this.day = day;
        this.color = color;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return this.day != null && this.day.equals(day);
    }

    @Override
    public void decorate(dayview.DayFacade facade) {
        ForegroundColorSpan span = new ForegroundColorSpan(this.color);
        LinkedList list = (LinkedList) facade.spans;
        // With no span list on the facade, nothing is added and the day is not marked decorated.
        if (list != null) {
            list.add(new DecorSpan(span));
            facade.decorated = true;
        }
    }
}
