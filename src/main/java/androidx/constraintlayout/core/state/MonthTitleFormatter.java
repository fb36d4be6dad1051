package androidx.constraintlayout.core.state;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's month-title formatters for the calendar views (an R8 lambda group moved into this
 * package). Kind 1: value is a language code, the title is the stand-alone month name and year in
 * that language ("LLLL yyyy", which differs from "MMMM" where month names decline). Kind 2: value
 * is a date pattern, applied in the default locale.
 */
public final class MonthTitleFormatter implements TitleFormatter {

    public final String value;
    public final int kind;

    public MonthTitleFormatter(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final CharSequence format(CalendarDay day) {
        switch (kind) {
            case 1:
                return new SimpleDateFormat("LLLL yyyy", new Locale(value)).format(day.getDate());
            default:
                return new SimpleDateFormat(value, Locale.getDefault()).format(day.getDate());
        }
    }
}
