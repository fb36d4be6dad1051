package com.bumptech.glide;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * The app's number-to-text helpers (R8 moved them into this package): counts and weeks as display
 * text, weights and heights with at most two decimals, and the rounding used before splitting a
 * value into picker parts.
 */
public final class NumberFormatting {

    /** A count as text in the default locale's digits, e.g. 12 gives "12". */
    public static String formatCount(long value) {
        return String.format(Locale.getDefault(), "%d", value);
    }

    /** At most two decimals, trailing zeros dropped: 3.0 gives "3", 62.45 gives "62.45". */
    public static String formatDecimal(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** The float form of formatDecimal: 2.5f gives "2.5". */
    public static String formatFloatDecimal(float value) {
        return new DecimalFormat("0.##").format(value);
    }

    /**
     * Rounds up to two decimals, away from zero, so a float error just below a whole number is
     * lifted back to it: (62.4 - 62) * 10 = 3.99999... gives 4.0, and 1.231 gives 1.24.
     */
    public static double roundUpToHundredths(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.UP).doubleValue();
    }
}
