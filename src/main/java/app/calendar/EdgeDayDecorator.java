package app.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Date;

public class EdgeDayDecorator implements decor.CalendarDecorator {
    public final CalendarDay day;
    public Drawable drawable = null;

    /**
     * edge is matched by substring, and "start" is checked first. A string with neither leaves the
     * drawable null and the day undecorated.
     */
    public EdgeDayDecorator(Context context, String edge, long millis) {
        this.day = CalendarDay.b(new Date(millis));
        if (edge.contains("start")) { // Start of timespan
            this.drawable = ContextCompat.getDrawable(context, 2131231021);
        } else if (edge.contains("end")) { // End of timespan
            this.drawable = ContextCompat.getDrawable(context, 2131231019);
        }
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return this.day != null && this.day.equals(day);
    }

    @Override
    public void decorate(dayview.DayFacade facade) {
        if (this.drawable != null) {
            facade.selection = drawable;
            facade.decorated = true;
        }
    }
}
