package app.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.melverex.pregnancy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One class with two behaviours chosen by the constructor. The fields mean different things per
 * mode, so every cast below depends on mode.
 */
public class MultiDotDecorator implements DayViewDecorator {
    // mode 0: the decorated day; mode 1: first day inside the range
    public final CalendarDay rangeStart;

    // mode 0: context for colour lookup; mode 1: last day inside the range
    public final Object rangeEnd;

    // mode 0: event types drawn as dots; mode 1: range drawable
    public final Object payload;

    // mode 0 = multi-dot day
    // mode 1 = range matcher
    public final int mode;

    // Mode 0 constructor
    public MultiDotDecorator(Context context, CalendarDay day, ArrayList<EventType> dotColors) {
        this.mode = 0;
        this.rangeEnd = context;
        this.rangeStart = day;
        this.payload = dotColors;
    }

    // Mode 1 constructor
    public MultiDotDecorator(Context context, long startMillis, long endMillis) {
        this.mode = 1;

        // the range excludes its edge days
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(startMillis);
        startCal.add(Calendar.DATE, +1);

        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(endMillis);
        endCal.add(Calendar.DATE, -1);

        this.rangeStart = CalendarDay.from(startCal);
        this.rangeEnd = CalendarDay.from(endCal);

        this.payload = ContextCompat.getDrawable(context, R.drawable.calendar_range_middle);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        switch (mode) {
            case 0:
                // Matches only the exact single day
                return this.rangeStart.equals(day);
            default: // mode 1
                // Makes a null day throw here rather than being passed to the bound checks.
                day.getClass();
                CalendarDay end = (CalendarDay) rangeEnd;
                // A null bound leaves that side of the range unchecked.
                return (rangeStart == null || !rangeStart.isAfter(day)) && (end == null || !end.isBefore(day));
        }
    }

    @Override
    public void decorate(DayViewFacade facade) {
        switch (mode) {
            case 0: {
                // Dynamic dots based on number of types
                ArrayList<EventType> types = (ArrayList<EventType>) payload;
                float dotRadius = 6;
                // Dots are spaced 15 apart: a 12 diameter plus a 3 gap. With three types,
                // totalWidth is 45 and the offsets are -12.5, 2.5 and 17.5.
                float totalWidth = types.size() * (dotRadius * 2 + 3);
                float offset = -totalWidth / 2f + 10;

                // An empty type list adds no spans and leaves the day undecorated.
                for (EventType type : types) {
                    DotBackgroundSpan dot = new DotBackgroundSpan(
                            ContextCompat.getColor((Context) this.rangeEnd, type.colorRes),
                            offset
                    );
                    facade.addSpan(dot);
                    offset += dotRadius * 2 + 3;
                }
                break;
            }
            default: // mode 1
                Drawable drawable = (Drawable) this.payload;
                // If the drawable is null, the range gets no selection and is not marked
                // decorated.
                if (drawable != null) {
                    facade.setSelectionDrawable(drawable);
                }
        }
    }
}
