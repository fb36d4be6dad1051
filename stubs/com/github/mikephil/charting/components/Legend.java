/*
 * Stand-in for MPAndroidChart's Legend (the library is not served here; written for this app):
 * one form and label per data set, under the chart. The public one-letter fields are the names the
 * app's R8-built code sets directly: k form (4 square, 5 circle), l form size, n and o the
 * horizontal and vertical spaces, all in dp.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm { SQUARE, CIRCLE }

    /** Form: 4 square, 5 circle. */
    public int k = 4;
    /** Form size, in dp. */
    public float l = 8f;
    /** Space between entries, in dp. */
    public float n = 6f;
    /** Space above and below the legend, in dp. */
    public float o = 0f;

    public void setForm(LegendForm form) {
        k = form == LegendForm.CIRCLE ? 5 : 4;
    }

    public void setFormSize(float sizeDp) {
        l = sizeDp;
    }

    public void setXEntrySpace(float spaceDp) {
        n = spaceDp;
    }

    public void setYEntrySpace(float spaceDp) {
        o = spaceDp;
    }
}
