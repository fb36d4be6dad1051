/*
 * Marks the first or last day of a time span. The constructor turns a millisecond instant into a
 * calendar day and picks the start or end range drawable from the edge string. decorate then sets
 * that drawable as the day's selection drawable, and only that day matches.
 */
package app.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.melverex.pregnancy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

public class EdgeDayDecorator implements DayViewDecorator {
    public final CalendarDay day;
    public Drawable drawable = null;

    public EdgeDayDecorator(Context context, String edge, long millis) {
        this.day = CalendarDay.from(new Date(millis));
        // "start" is checked first, so a string containing both words gets the start drawable. A
        // string with neither leaves drawable null, and decorate then does nothing.
        if (edge.contains("start")) { // Start of timespan
            this.drawable = ContextCompat.getDrawable(context, R.drawable.calendar_range_start);
        } else if (edge.contains("end")) { // End of timespan
            this.drawable = ContextCompat.getDrawable(context, R.drawable.calendar_range_end);
        }
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return this.day != null && this.day.equals(day);
    }

    @Override
    public void decorate(DayViewFacade facade) {
        if (this.drawable != null) {
            facade.setSelectionDrawable(drawable);
        }
    }
}
