/*
 * Static helpers that format epoch-millisecond timestamps in the default locale, round numbers,
 * convert weights between kilograms and pounds, and count days, weeks, months and trimesters from
 * a start date to either now or a given end date. The day, week and leftover-day helpers feed
 * three text builders. Each builder picks one of three caller-supplied word forms for every number
 * and joins weeks and days with a caller-supplied separator. Every count uses fixed 24-hour days
 * and integer division that truncates toward zero. Methods that read System.currentTimeMillis can
 * return different values on each call, and no state is shared beyond the constants.
 */
package com.melverex.pregnancy.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Utils {

    /**
     * Constants
     */
    private static final long oneDay = 24 * 60 * 60 * 1000L;
    private static final int daysInWeek = 7;
    /**
     * Pounds per kilogram, used by getWeightPound; the next constant is its approximate inverse,
     * used by getWeightKg.
     */
    private static final double kPounds = 2.2046226;
    private static final double kKilograms = 0.4535924;


    /**
     * Format Date
     */
    public static long dateFromUTC(long localTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        TimeZone tz = TimeZone.getDefault();
        // The offset is taken at the current moment, not at localTime, so a timestamp on the other
        // side of a daylight-saving change is shifted by today's offset. In a zone at UTC+3,
        // 10,800,000 ms is added.
        int offsetFromUTC = tz.getOffset(calendar.getTime().getTime());
        return new Date(localTime + offsetFromUTC).getTime();
    }

    public static String getDate(long milliSeconds) {
        // SimpleDateFormat.format(Object) accepts the boxed long as epoch milliseconds. A new
        // formatter is built on each call, so no formatter instance is shared between calls or
        // threads.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        return formatter.format(milliSeconds);
    }

    public static String getDayFullMonth(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM", Locale.getDefault());
        return formatter.format(milliSeconds);
    }

    public static String getDateWithoutTime(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
        return formatter.format(milliSeconds);
    }

    public static String getOnlyDay(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd", Locale.getDefault());
        return formatter.format(milliSeconds);
    }

    public static String getDateTime(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
        return formatter.format(milliSeconds);
    }

    public static String getDateAndTime(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy HH:mm", Locale.getDefault());
        return formatter.format(milliSeconds);
    }

    public static String getDayAndTimeSec(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss:SSS", Locale.getDefault());
        return formatter.format(milliSeconds);
    }

    public static String getDateAndWeek(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("EE, dd MMMM", Locale.getDefault());
        return formatter.format(milliSeconds);
    }

    public static String getLongDate(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMMM yyyy, EEEE", Locale.getDefault());
        return formatter.format(milliSeconds);
    }

    public static String getShortDate(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM", Locale.getDefault());
        return formatter.format(milliSeconds);
    }

    public static String getTime(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return formatter.format(milliSeconds);
    }

    public static String getDayMonth(long milliSeconds) {
        // The embedded newline puts the day number and the abbreviated month on separate lines.
        SimpleDateFormat formatter = new SimpleDateFormat("d \n MMM", Locale.getDefault());
        return formatter.format(milliSeconds);
    }


    /**
     * Calculation
     */
    public static String getDecimalFormat(float value) {
        // The pattern gives at most two fraction digits and drops trailing zeros, using
        // DecimalFormat's default half-even rounding and the locale's decimal separator. For
        // example, 3.0 becomes "3" and 2.456 becomes "2.46".
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(value);
    }

    public static String getDecimalFormat(double value) {
        DecimalFormat decimalFormat = new DecimalFormat("0.##");
        return decimalFormat.format(value);
    }

    public static double getRoundUp(double value) {
        // ROUND_UP moves away from zero at the second decimal, so 1.231 becomes 1.24 and -1.231
        // becomes -1.24.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_UP).doubleValue();
    }

    public static double getWeightPound(double weightKg) {
        // For 70 kg, 70 × 2.2046226 = 154.323582, which rounds half-up to one decimal as 154.3 lb.
        return BigDecimal.valueOf(weightKg * kPounds).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double getWeightKg(double weightPound) {
        // For 150 lb, 150 × 0.4535924 = 68.03886, which rounds to 68.0 kg.
        return BigDecimal.valueOf(weightPound * kKilograms).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static long getElapsedHours(long milliSeconds) {
        // Whole days are removed first, so only the hour within the day remains. For 90,000,000 ms
        // (25 h) the result is 1. Java's % keeps the sign, so negative input gives a negative
        // result.
        return (milliSeconds % (24 * 60 * 60 * 1000L)) / (60 * 60 * 1000L);
    }

    public static long getElapsedMinutes(long milliSeconds) {
        return ((milliSeconds % (24 * 60 * 60 * 1000L)) % (60 * 60 * 1000L)) / (60 * 1000L);
    }

    public static long getElapsedSeconds(long milliSeconds) {
        // Days, hours and minutes are stripped in turn, leaving the whole seconds within the
        // current minute.
        return (((milliSeconds % (24 * 60 * 60 * 1000L)) % (60 * 60 * 1000L)) % (60 * 1000L)) / 1000L;
    }


    public static long getTotalDays(long startDate) {
        // The result is negative when startDate lies in the future.
        return (System.currentTimeMillis() - startDate) / oneDay;
    }

    public static long getTotalWeeks(long startDate) {
        return (System.currentTimeMillis() - startDate) / oneDay / 7;
    }

    public static long getTotalMonth(long startDate) {
        // Months are fixed 31-day blocks counted from 1, so 0–30 elapsed days give 1 and day 31
        // gives 2.
        return (System.currentTimeMillis() - startDate) / oneDay / 31 + 1;
    }

    public static long getTotalTrimesters(long startDate) {
        // Trimesters are fixed 93-day blocks counted from 1, so day 93 gives 2.
        return ((System.currentTimeMillis() - startDate) / oneDay / 93) + 1;
    }

    // Day index clamped to the range 0..294
    public static long getSelectedDayCalendar(long startDate, long endDate) {
        long day = (endDate - startDate) / oneDay;
        // A negative span of less than one day already truncates to 0, so only spans of a full day
        // or more reach the last branch.
        if (day >= 0 && day < 295) {
            return day;
        } else if (day >= 295) {
            return 294;
        } else return 0;
    }

    public static long getSelectedWeekCalendar(long startDate, long endDate) {
        // Unlike the day index, this count is not clamped and can exceed 42 or go negative.
        return ((endDate - startDate) / oneDay) / 7;
    }

    public static long getLeftOfDay(long startDate, long endDate) {
        // The term is counted as 280 days. Ten elapsed days leave 270, and more than 280 elapsed
        // days give a negative result.
        return 280 - (int) ((endDate - startDate) / oneDay);
    }

    public static long getLeftOfWeek(long startDate) {
        // Remaining days are truncated to whole weeks, so 270 days give 38.
        return getLeftOfDay(startDate, System.currentTimeMillis()) / 7;
    }

    public static long getDaysOfWeek(long startDate) {
        long restDays = (System.currentTimeMillis() - startDate) / oneDay;
        // This equals restDays % 7, the day within the current week. For 45 elapsed days it is 3.
        return restDays - (restDays / daysInWeek) * daysInWeek;
    }

    public static long getDaysOfWeekSelectedCalendar(long startDate, long endDate) {
        long restDays = (endDate - startDate) / oneDay;
        return restDays - (restDays / daysInWeek) * daysInWeek;
    }

    public static String getGestationalAge(long startDate, long endDate, String week, String weekTwo,
                                           String weekFive, String day, String dayTwo, String dayFive, String colon, String mode) {
        String weeksRightDay = "";
        String number;
        String result = "";
        // The day index is clamped, but the weeks and leftover days below are computed from the
        // raw span.
        int days = (int) getSelectedDayCalendar(startDate, endDate);
        int weeks = (int) getSelectedWeekCalendar(startDate, endDate);
        int daysOfWeek = (int) getDaysOfWeekSelectedCalendar(startDate, endDate);

        if (mode.contains("obstetric")) {
            weeks = weeks;
        }

        // Embryonic term is two weeks shorter than the obstetric one
        if (mode.contains("embryo")) {
            if (weeks >= 2) {
                weeks = weeks - 2;
            }
        }

        // The last digit picks the word form from week 21 on. Weeks 1–20 are decided by the whole
        // number, so 11–14 take weekFive.
        int weeksTail = weeks % 10;

        if (weeks == 0) {
            number = "";
        } else if (weeks >= 1 && weeks < 21) {
            if (weeks == 1) {
                number = weeks + " " + week;
            } else if (weeks >= 2 && weeks < 5) {
                number = weeks + " " + weekTwo;
            } else {
                number = weeks + " " + weekFive;
            }
        } else if (weeks >= 21) {
            if (weeksTail == 1) {
                number = weeks + " " + week;
            } else if (weeksTail >= 2 && weeksTail < 5) {
                number = weeks + " " + weekTwo;
            } else {
                number = weeks + " " + weekFive;
            }
        } else {
            number = "";
        }

        String rightDay;
        // Leftover days fall in 0–6 for a non-negative span. Day 1 takes day, days 2–4 take dayTwo
        // and days 5–6 take dayFive.
        if (daysOfWeek == 0) {
            rightDay = "";
        } else if (daysOfWeek == 1) {
            rightDay = daysOfWeek + " " + day;
        } else if (daysOfWeek >= 2 && daysOfWeek < 5) {
            rightDay = daysOfWeek + " " + dayTwo;
        } else if (daysOfWeek >= 5) {
            rightDay = daysOfWeek + " " + dayFive;
        } else {
            rightDay = "";
        }

        if (days >= 0 && days < 295) {
            if (days == 0) {
                // weeksRightDay is never reassigned, so a zero-day span yields an empty string.
                result = "" + weeksRightDay;
            } else if (weeks == 0) {
                // In embryo mode this branch also covers weeks 2–3 reduced to 0–1. With weeks
                // reduced to 0, a 15-day span gives weeks 0 and leftover day 1, so only "1 " + day
                // is returned.
                result = "" + rightDay;
            } else if (weeks >= 1 && daysOfWeek == 0) {
                result = "" + number;
            } else if (weeks >= 1 && daysOfWeek >= 1) {
                // A 45-day span in obstetric mode gives weeks 6 and leftover days 3, producing "6
                // " + weekFive + " " + colon + " 3 " + dayTwo.
                result = number + " " + colon + " " + rightDay;
            }
        }

        return result;
    }

    public static String getGestationalAgeNew(long startDate, long endDate, String week, String weekTailOne,
                                           String weekTwo, String weekFive, String day, String dayTwo, String dayFive, String colon) {
        String number;
        String result = "";
        int days = (int) getSelectedDayCalendar(startDate, endDate);
        int weeks = (int) getSelectedWeekCalendar(startDate, endDate);
        int weeksTail = weeks % 10;
        int daysOfWeek = (int) getDaysOfWeekSelectedCalendar(startDate, endDate);

        if (weeks == 0) {
            number = "";
        } else if (weeks == 1) {
            number = weeks + " " + week;
        } else if (weeks >= 2 && weeks < 21) {
            if (weeks < 5) {
                number = weeks + " " + weekTwo;
            } else {
                number = weeks + " " + weekFive;
            }
        } else if (weeks >= 21) {
            if (weeksTail == 1) {
                // Unlike getGestationalAge, weeks ending in 1 from 21 on take the separate
                // weekTailOne form, so 31 becomes "31 " + weekTailOne.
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
        if (daysOfWeek == 0) {
            rightDay = "";
        } else if (daysOfWeek == 1) {
            rightDay = daysOfWeek + " " + day;
        } else if (daysOfWeek >= 2 && daysOfWeek < 5) {
            rightDay = daysOfWeek + " " + dayTwo;
        } else if (daysOfWeek >= 5) {
            rightDay = daysOfWeek + " " + dayFive;
        } else {
            rightDay = "";
        }

        if (days >= 0 && days < 295) {
            if (days == 0) {
                // A zero-day span is written out as "0 " + dayFive instead of an empty string.
                result = "0 " + dayFive;
            } else if (weeks == 0) {
                result = "" + rightDay;
            } else if (weeks >= 1 && daysOfWeek == 0) {
                result = "" + number;
            } else if (weeks >= 1 && daysOfWeek >= 1) {
                result = number + " " + colon + " " + rightDay;
            }
        }

        return result;
    }

    public static String getRestTermBeforeDueDate(long startDate, String week, String weekTwo,
                                                  String weekFive, String day, String dayTwo, String dayFive, String colon) {

        String number;
        String result = "";
        int days = (int) getTotalDays(startDate);
        // Weeks are the whole weeks left of the 280-day term, counted to now.
        int weeks = (int) getLeftOfWeek(startDate);
        int weeksTail = weeks % 10;
        // Subtracting the elapsed day within the week gives the days left over beyond the whole
        // weeks. For non-negative elapsed time this is 1–7, and 7 means a whole number of weeks
        // remains.
        int daysOfWeek = 7 - (int) getDaysOfWeek(startDate);

        if (weeks == 0) {
            number = "";
        } else if (weeks >= 1 && weeks < 21) {
            if (weeks == 1) {
                number = weeks + " " + week;
            } else if (weeks >= 2 && weeks < 5) {
                number = weeks + " " + weekTwo;
            } else {
                number = weeks + " " + weekFive;
            }
        } else if (weeks >= 21) {
            if (weeksTail == 1) {
                number = weeks + " " + week;
            } else if (weeksTail >= 2 && weeksTail < 5) {
                number = weeks + " " + weekTwo;
            } else {
                number = weeks + " " + weekFive;
            }
        } else {
            number = "111";
        }

        String rightDay;
        if (daysOfWeek == 0) {
            rightDay = "";
        } else if (daysOfWeek == 1) {
            rightDay = daysOfWeek + " " + day;
        } else if (daysOfWeek >= 2 && daysOfWeek < 5) {
            rightDay = daysOfWeek + " " + dayTwo;
        } else if (daysOfWeek >= 5) {
            rightDay = daysOfWeek + " " + dayFive;
        } else {
            rightDay = "";
        }

        // Text is built only for 0–279 elapsed days, so an empty string is returned once the term
        // has been reached or while startDate is in the future.
        if (days >= 0 && days < 280) {
            // At 0 elapsed days, 40 weeks remain and daysOfWeek is 7. At 14 elapsed days, 266 days
            // remain, weeks is 38 and daysOfWeek is 7, so only "38 " + weekFive is returned.
            if (days == 0 || (weeks != 0 && daysOfWeek == 7)) {
                result = "" + number;
            } else if (weeks == 0) {
                // Fewer than seven days remain, as at 275 elapsed days: 5 days are left, weeks is
                // 0 and daysOfWeek is 7 − 2 = 5, giving "5 " + dayFive.
                return rightDay;
            } else if (weeks == 0 && daysOfWeek == 0) {
                return result;
            } else if (weeks >= 1 && daysOfWeek == 0) {
                result = "" + number;
            } else if (weeks >= 1 && daysOfWeek >= 1) {
                // At 10 elapsed days, 270 days remain: weeks is 38 and daysOfWeek is 7 − 3 = 4,
                // giving "38 " + weekFive + " " + colon + " 4 " + dayTwo.
                result = number + " " + colon + " " + rightDay;
            }
        }

        return result;
    }

    public static String getCycleDays(int days, String dayOne, String dayTwo, String dayMany) {
        // The last digit decides the form. 1 and 21 take dayOne, 2–4 and 22 take dayTwo, and
        // all others take dayMany. Counts ending in 11–14 take dayMany.
        int restOfDivision = days % 10;
        // Setting the tail to 0 sends every count whose last two digits are 11–14, such as 112, to
        // the dayMany branch. Negative counts also reach that branch, because % keeps the sign.
        if (days % 100 >= 11 && days % 100 <= 14) restOfDivision = 0;
        if (restOfDivision == 1) {
            return days + " " + dayOne;
        } else if (restOfDivision >= 2 && restOfDivision < 5) {
            return days + " " + dayTwo;
        } else {
            return days + " " + dayMany;
        }
    }

}
