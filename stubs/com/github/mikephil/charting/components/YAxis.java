/*
 * Stand-in for MPAndroidChart's YAxis (the library is not served here; written for this app).
 * C, the name the app's R8-built code sets, draws a line at y = 0.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Draw a line at y = 0. */
    public boolean C;

    public void setDrawZeroLine(boolean draw) {
        C = draw;
    }
}
