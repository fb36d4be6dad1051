package com.google.android.material.datepicker;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.utils.Utils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's date helpers (R8 moved them into this package); most hand on to utils.Utils. All
 * times are epoch milliseconds.
 * The pregnancy counts are taken from a start day, normally firstDOP (the first day of the last
 * period), up to now; whole days truncate toward zero, so 23 h 59 min counts as day 0. Day 280
 * (40 weeks) is the due date; the screens cover days 0 to 294 (42 weeks).
 */
public final class DateHelpers {

    /**
     * The picker selection for the local calendar day of millis. MaterialDatePicker reads its
     * selection as UTC, so the same year, month and day are given at UTC midnight: local midnight
     * of 5 March in UTC+3 (4 March 21:00 UTC) opens the picker on 5 March.
     */
    public static Long pickerSelection(long millis) {
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(millis);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /** Numeric date, e.g. "05.03.2025". */
    public static String formatDate(long millis) {
        return Utils.getDate(millis);
    }

    /** Date with time, e.g. "05 March 2025 14:30". */
    public static String formatDateTime(long millis) {
        return Utils.getDateAndTime(millis);
    }

    /** Long date, e.g. "5 March 2025". */
    public static String formatLongDate(long millis) {
        return Utils.getDateWithoutTime(millis);
    }

    /** Month-and-year pattern for calendar titles in the context's language, e.g. "MMMM y". */
    public static String monthYearPattern(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return DateFormat.getBestDateTimePattern(locale, "LLLLyyyy");
    }

    /** Gestational age from start to now, as gestationalAge() words it. */
    public static String gestationalAgeToNow(Context context, long start) {
        return gestationalAge(context, start, System.currentTimeMillis());
    }

    /**
     * Gestational age from start to end as "N weeks and M days". Days are clamped to 0..294;
     * day 0 gives "0 days", under a week only the days are named, whole weeks only the weeks.
     * The word forms follow the count: 1 week, 2-4 and 22-24 weeks (weeks_i), 5-20 and 25-30
     * weeks (weeks_b), 21 and 31 week (week_single_ru); days likewise: 1, 2-4, 5-6.
     */
    public static String gestationalAge(Context context, long start, long end) {
        Resources res = context.getResources();
        return Utils.getGestationalAgeNew(start, end, res.getString(R.string.week_single),
                res.getString(R.string.week_single_ru), res.getString(R.string.weeks_i), res.getString(R.string.weeks_b),
                res.getString(R.string.day_single), res.getString(R.string.days_i), res.getString(R.string.days_b),
                res.getString(R.string.and));
    }

    /** Time of day, e.g. "14:30". */
    public static String formatTime(long millis) {
        return Utils.getTime(millis);
    }

    /** Pregnancy day: whole days from start to now (day 0 on the start day, 280 on the due date). */
    public static long pregnancyDay(long start) {
        return Utils.getTotalDays(start);
    }

    /** Pregnancy month, counted from 1 in 31-day steps: day 40 is month 2. */
    public static long pregnancyMonth(long start) {
        return Utils.getTotalMonth(start);
    }

    /** Trimester, counted from 1 in 93-day steps: day 100 is trimester 2. */
    public static long pregnancyTrimester(long start) {
        return Utils.getTotalTrimesters(start);
    }

    /** Completed pregnancy weeks from start to now: days 0-6 are week 0, day 280 is week 40. */
    public static long pregnancyWeek(long start) {
        return Utils.getTotalWeeks(start);
    }

    /** Sets the calendar to midnight of its own day and returns it. */
    public static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
