package com.google.android.material.datepicker;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import com.melverex.pregnancy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's date helpers (R8 moved them into this package). All times are epoch milliseconds.
 * The pregnancy counts are taken from a start day, normally firstDOP (the first day of the last
 * period), up to now; whole days truncate toward zero, so 23 h 59 min counts as day 0. Day 280
 * (40 weeks) is the due date; the screens cover days 0 to 294 (42 weeks).
 */
public final class h_2 {

    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * The picker selection for the local calendar day of millis. MaterialDatePicker reads its
     * selection as UTC, so the same year, month and day are given at UTC midnight: local midnight
     * of 5 March in UTC+3 (4 March 21:00 UTC) opens the picker on 5 March.
     */
    public static Long a(long millis) {
        Calendar local = Calendar.getInstance();
        local.setTimeInMillis(millis);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /** Numeric date, e.g. "05.03.2025". */
    public static String b(long millis) {
        return new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(millis);
    }

    /** Date with time, e.g. "05 March 2025 14:30". */
    public static String c(long millis) {
        return new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault()).format(millis);
    }

    /** Long date, e.g. "5 March 2025". */
    public static String e(long millis) {
        return new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(millis);
    }

    /** Month-and-year pattern for calendar titles in the context's language, e.g. "MMMM y". */
    public static String g(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return DateFormat.getBestDateTimePattern(locale, "LLLLyyyy");
    }

    /** Gestational age from start to now, as i() words it. */
    public static String h(Context context, long start) {
        return i(context, start, System.currentTimeMillis());
    }

    /**
     * Gestational age from start to end as "N weeks and M days". Days are clamped to 0..294;
     * day 0 gives "0 days", under a week only the days are named, whole weeks only the weeks.
     * The word forms follow the count: 1 week, 2-4 and 22-24 weeks (weeks_i), 5-20 and 25-30
     * weeks (weeks_b), 21 and 31 week (week_single_ru); days likewise: 1, 2-4, 5-6.
     */
    public static String i(Context context, long start, long end) {
        Resources res = context.getResources();
        String week = res.getString(R.string.week_single);
        String weekTailOne = res.getString(R.string.week_single_ru);
        String weekTwo = res.getString(R.string.weeks_i);
        String weekFive = res.getString(R.string.weeks_b);
        String day = res.getString(R.string.day_single);
        String dayTwo = res.getString(R.string.days_i);
        String dayFive = res.getString(R.string.days_b);
        String and = res.getString(R.string.and);

        long elapsed = (end - start) / ONE_DAY;
        int days = (int) Math.max(0, Math.min(elapsed, 294));
        int weeks = (int) (elapsed / 7);
        int daysOfWeek = (int) (elapsed % 7);
        int weeksTail = weeks % 10;

        String number;
        if (weeks == 0) {
            number = "";
        } else if (weeks == 1) {
            number = weeks + " " + week;
        } else if (weeks >= 2 && weeks < 21) {
            number = weeks + " " + (weeks < 5 ? weekTwo : weekFive);
        } else if (weeks >= 21) {
            if (weeksTail == 1) {
                number = weeks + " " + weekTailOne;
            } else if (weeksTail >= 2 && weeksTail < 5) {
                number = weeks + " " + weekTwo;
            } else {
                number = weeks + " " + weekFive;
            }
        } else {
            number = "";
        }

        String rightDay;
        if (daysOfWeek == 1) {
            rightDay = daysOfWeek + " " + day;
        } else if (daysOfWeek >= 2 && daysOfWeek < 5) {
            rightDay = daysOfWeek + " " + dayTwo;
        } else if (daysOfWeek >= 5) {
            rightDay = daysOfWeek + " " + dayFive;
        } else {
            rightDay = "";
        }

        String result = "";
        if (days == 0) {
            result = "0 " + dayFive;
        } else if (weeks == 0) {
            result = rightDay;
        } else if (daysOfWeek == 0) {
            result = number;
        } else if (daysOfWeek >= 1) {
            result = number + " " + and + " " + rightDay;
        }
        return result;
    }

    /** Time of day, e.g. "14:30". */
    public static String j(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(millis);
    }

    /** Pregnancy day: whole days from start to now (day 0 on the start day, 280 on the due date). */
    public static long k(long start) {
        return (System.currentTimeMillis() - start) / ONE_DAY;
    }

    /** Pregnancy month, counted from 1 in 31-day steps: day 40 is month 2. */
    public static long l(long start) {
        return (System.currentTimeMillis() - start) / ONE_DAY / 31 + 1;
    }

    /** Trimester, counted from 1 in 93-day steps: day 100 is trimester 2. */
    public static long m(long start) {
        return (System.currentTimeMillis() - start) / ONE_DAY / 93 + 1;
    }

    /** Completed pregnancy weeks from start to now: days 0-6 are week 0, day 280 is week 40. */
    public static long n(long start) {
        return (System.currentTimeMillis() - start) / ONE_DAY / 7;
    }

    /** Sets the calendar to midnight of its own day and returns it. */
    public static Calendar q(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
