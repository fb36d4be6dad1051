/*
 * Stand-in for MPAndroidChart's BarDataSet (the library is not served here; written for this
 * app). The chart lays the highlight colour, at the highlight alpha, over a touched bar.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    /** Colour laid over a touched bar. */
    private final int highLightColor = Color.BLACK;
    /** Alpha (0-255) of the colour laid over a touched bar. */
    private final int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public int getHighLightAlpha() {
        return highLightAlpha;
    }
}
