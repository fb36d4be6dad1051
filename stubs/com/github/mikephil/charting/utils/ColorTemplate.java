/*
 * Stand-in for MPAndroidChart's ColorTemplate (the library is not served here; written for this
 * app): one palette for bar colours. The colours are this stand-in's own.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(239, 83, 80), Color.rgb(255, 167, 38), Color.rgb(255, 213, 79),
            Color.rgb(102, 187, 106), Color.rgb(66, 165, 245)};

    private ColorTemplate() {
    }
}
