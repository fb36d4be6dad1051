/*
 * Stand-in for MPAndroidChart's XAxis (the library is not served here; written for this app).
 * B, the name the app's R8-built code sets, is the position: 1 top, 2 bottom.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    /** Position: 1 top, 2 bottom. */
    public int B = 1;

    public void setPosition(XAxisPosition position) {
        B = position.ordinal() + 1;
    }
}
