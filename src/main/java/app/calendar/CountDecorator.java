/*
 * Marks one calendar day with a number drawn in red. shouldDecorate matches only the stored day,
 * and decorate attaches a CountSpan. When the day is drawn, that span reads this decorator's
 * paint, count and locale.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Paint;

import com.melverex.pregnancy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Locale;

public class CountDecorator implements DayViewDecorator {

    public final CalendarDay day;
    public final int count;
    public final Paint paint = new Paint();
    public final Locale locale;

    public CountDecorator(Context context, CalendarDay day, int count, Locale locale) {
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(context.getResources().getDimension(R.dimen.calendar_week_text_size));
        // -65536 is 0xFFFF0000, opaque red in ARGB.
        this.paint.setColor(-65536);
        this.day = day;
        this.count = count;
        this.locale = locale;
    }


    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // equals is called on the stored day, so a null day given to the constructor throws on the
        // first check.
        return this.day.equals(day);
    }

    @Override
    public void decorate(DayViewFacade facade) {
        // Each decorate call makes a new span, but all spans share this decorator's single Paint.
        CountSpan span = new CountSpan(this);
        facade.addSpan(span);
    }
}
