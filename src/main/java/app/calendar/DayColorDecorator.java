/*
 * Colours the text of one calendar day: shouldDecorate matches only the stored day, and decorate
 * adds a foreground span with the stored colour int.
 */
package app.calendar;

import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class DayColorDecorator implements DayViewDecorator {
    public final int color;
    public final CalendarDay day;

    public DayColorDecorator(CalendarDay day, int color) {
        this.day = day;
        this.color = color;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // A null day matches nothing, so the decorator then has no effect.
        return this.day != null && this.day.equals(day);
    }

    @Override
    public void decorate(DayViewFacade facade) {
        ForegroundColorSpan span = new ForegroundColorSpan(this.color);
        facade.addSpan(span);
    }
}
