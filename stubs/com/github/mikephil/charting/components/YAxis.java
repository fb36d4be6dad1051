/*
 * Stand-in for MPAndroidChart's YAxis (the library is not served here; written for this app).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Draw a line at y = 0. */
    private boolean drawZeroLine;

    public void setDrawZeroLine(boolean draw) {
        drawZeroLine = draw;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
