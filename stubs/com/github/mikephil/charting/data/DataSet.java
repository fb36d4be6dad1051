/*
 * Stand-in for MPAndroidChart's DataSet base (the library is not served here; written for this
 * app): entries, label and colours of one series.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    static final int DEFAULT_COLOR = Color.rgb(66, 165, 245);

    /** Colours, used in turn. */
    private List<Integer> colors = new ArrayList<>();
    /** Line width, in dp, of a LINE legend form. */
    private float formLineWidth = 1f;
    /** Draw each value's text over its point. */
    private boolean drawValues = true;

    private final List<E> entries;
    private final String label;

    protected DataSet(List<E> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
        colors.add(DEFAULT_COLOR);
    }

    public List<E> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour for index n (colours repeat); black when none is set. */
    public int getColor(int n) {
        return colors.isEmpty() ? Color.BLACK : colors.get(Math.abs(n) % colors.size());
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    public float getFormLineWidth() {
        return formLineWidth;
    }
}
