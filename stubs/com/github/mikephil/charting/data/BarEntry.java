/*
 * Stand-in for MPAndroidChart's BarEntry (the library is not served here; written for this app):
 * one bar, at x, of height y.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
