package i5;

import android.content.Context;

import com.google.android.material.datepicker.DateHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The older onboarding screens' name for the app's date helpers (OnBoarding, TestAgeActivity,
 * WelcomeDateFragment).
 * The members that the current helpers also have hand over to
 * com.google.android.material.datepicker.DateHelpers; times are epoch milliseconds, counts run from start
 * to now in whole days.
 */
public final class DateUtils {

    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /** The picker selection for the local day of millis (see DateHelpers.pickerSelection). */
    public static Long pickerSelection(long millis) {
        return DateHelpers.pickerSelection(millis);
    }

    /**
     * A count with its plural word form: 1, 21, 31 take one, 2-4 and 22-24 take
     * few, 11-14 and all others many ("28 " + many).
     */
    public static String countWithWord(int count, String one, String few, String many) {
        int lastDigit = count % 10;
        if (lastDigit == 1 && count % 100 != 11) {
            return count + " " + one;
        } else if (lastDigit >= 2 && lastDigit < 5 && (count % 100 < 12 || count % 100 > 14)) {
            return count + " " + few;
        }
        return count + " " + many;
    }

    /** Whole days from start to now (DateHelpers.pregnancyDay). */
    public static long pregnancyDay(long start) {
        return DateHelpers.pregnancyDay(start);
    }

    /** Completed weeks from start to now (DateHelpers.pregnancyWeek). */
    public static long pregnancyWeek(long start) {
        return DateHelpers.pregnancyWeek(start);
    }

    /** Long date, e.g. "5 March 2025" (DateHelpers.formatLongDate). */
    public static String formatLongDate(long millis) {
        return DateHelpers.formatLongDate(millis);
    }

    /** The context's first configured locale, e.g. for month titles. */
    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** The calendar set to midnight of its day (DateHelpers.startOfDay). */
    public static Calendar startOfDay(Calendar calendar) {
        return DateHelpers.startOfDay(calendar);
    }

    /** Day within the current week from start to now, 0..6: 17 elapsed days give 3. */
    public static long dayInWeek(long start) {
        return (System.currentTimeMillis() - start) / ONE_DAY % 7;
    }

    /**
     * Age from start to end with short labels: weeks and days, then the month (from 1, in 31-day
     * steps) and the trimester (from 1, in 93-day steps), e.g. "6 wk 3 d, 2 months, 1 trimester".
     * Outside days 0..294 it is noData.
     */
    public static String ageSummary(long start, long end, String weeks, String week, String days, String day,
                           String months, String month, String trimester, String noData) {
        long total = (end - start) / ONE_DAY;
        if (total < 0 || total > 294) {
            return noData;
        }
        long w = total / 7;
        long d = total % 7;
        long mo = total / 31 + 1;
        long tr = total / 93 + 1;
        return w + " " + (w == 1 ? week : weeks) + " " + d + " " + (d == 1 ? day : days) + ", "
                + mo + " " + (mo == 1 ? month : months) + ", " + tr + " " + trimester;
    }

    /** Date with weekday, e.g. "05 March 2025, Wednesday". */
    public static String formatDateWithWeekday(long millis) {
        return new SimpleDateFormat("dd MMMM yyyy, EEEE", Locale.getDefault()).format(millis);
    }

    /** Gestational age from start to now (DateHelpers.gestationalAgeToNow). */
    public static String gestationalAgeToNow(Context context, long start) {
        return DateHelpers.gestationalAgeToNow(context, start);
    }
}
