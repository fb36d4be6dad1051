/*
 * Stand-in for MPAndroidChart's Utils (the library is not served here; written for this app).
 * c is the dp-to-pixel conversion, under the name the app's R8-built code calls.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    /** dp to pixels. */
    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
