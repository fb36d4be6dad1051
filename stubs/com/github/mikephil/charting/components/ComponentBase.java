/*
 * Stand-in for MPAndroidChart's ComponentBase (the library is not served here; written for this
 * app): what every chart part has.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    /** Drawn at all. */
    private boolean enabled = true;
    /** Text size, in pixels. */
    private float textSize = Utils.convertDpToPixel(10f);
    /** Text colour. */
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextSize(float sizeDp) {
        textSize = Utils.convertDpToPixel(sizeDp);
    }

    /** The text size, in pixels. */
    public float getTextSize() {
        return textSize;
    }
}
