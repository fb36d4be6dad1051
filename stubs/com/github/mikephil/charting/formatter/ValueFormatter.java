/*
 * Stand-in for MPAndroidChart's ValueFormatter (the library is not served here; written for this
 * app). Turns axis and value numbers into label text; the app subclasses it.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("0.#");

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
