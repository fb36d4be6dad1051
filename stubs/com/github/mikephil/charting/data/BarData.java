/*
 * Stand-in for MPAndroidChart's BarData (the library is not served here; written for this app).
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {
    /** Bar width, in x units. */
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) {
        super(new ArrayList<>(Arrays.asList(sets)));
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
