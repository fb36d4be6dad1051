/*
 * Stand-in for MPAndroidChart's ComponentBase (the library is not served here; written for this
 * app): what every chart part has. The public one-letter fields are the names the app's R8-built
 * code sets directly: a enabled, d text size in pixels, e text colour.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    /** Drawn at all. */
    public boolean a = true;
    /** Text size, in pixels. */
    public float d = Utils.c(10f);
    /** Text colour. */
    public int e = Color.BLACK;

    public void setEnabled(boolean enabled) {
        a = enabled;
    }

    public void setTextColor(int color) {
        e = color;
    }

    public void setTextSize(float sizeDp) {
        d = Utils.c(sizeDp);
    }
}
