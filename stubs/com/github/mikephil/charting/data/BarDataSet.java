/*
 * Stand-in for MPAndroidChart's BarDataSet (the library is not served here; written for this
 * app). The public one-letter fields are the names the app's R8-built code sets directly; the
 * chart uses t and x for a touched bar, the others are kept as given.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    /** Colour laid over a touched bar. */
    public int t = Color.BLACK;
    /** Stack size. */
    public int u = 1;
    /** Shadow colour. */
    public int v = Color.rgb(215, 215, 215);
    /** Border colour. */
    public int w = Color.BLACK;
    /** Alpha (0-255) of the colour laid over a touched bar. */
    public int x = 120;
    /** Stack labels. */
    public String[] y = {"Stack"};

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
