/*
 * Stand-in for MPAndroidChart's BarData (the library is not served here; written for this app).
 * j, the name the app's R8-built code sets, is the bar width in x units.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;

public class BarData extends ChartData<BarDataSet> {
    /** Bar width, in x units. */
    public float j = 0.85f;

    public BarData(BarDataSet... sets) {
        super(new ArrayList<>(Arrays.asList(sets)));
    }
}
