package app.fab;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Writes the day numbers of the calendar cells in the display language (its digits), as the
 * month title and week-day names are.
 */
public final class DayFormatter implements com.prolificinteractive.materialcalendarview.format.DayFormatter {
    public final String language;
    public final int kind;
    public final boolean flag;

    public DayFormatter(String language, int kind, boolean flag) {
        this.language = language;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final String format(CalendarDay day) {
        return new SimpleDateFormat("d", new Locale(language)).format(day.getDate());
    }
}
