/*
 * Stand-in for MPAndroidChart's DataSet base (the library is not served here; written for this
 * app): entries, label and colours of one series. The public one-letter fields are the names the
 * app's R8-built code sets directly: a colours, i legend form line width, j draw values.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    static final int DEFAULT_COLOR = Color.rgb(66, 165, 245);

    /** Colours, used in turn. */
    public List<Integer> a = new ArrayList<>();
    /** Line width, in dp, of a LINE legend form. */
    public float i = 1f;
    /** Draw each value's text over its point. */
    public boolean j = true;

    private final List<E> entries;
    private final String label;

    protected DataSet(List<E> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<>();
        this.label = label;
        a.add(DEFAULT_COLOR);
    }

    public List<E> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** The colour for index n (colours repeat); black when none is set. */
    public int getColor(int n) {
        return a == null || a.isEmpty() ? Color.BLACK : a.get(Math.abs(n) % a.size());
    }

    public void setColor(int color) {
        a = new ArrayList<>();
        a.add(color);
    }

    public void setColors(int... colors) {
        a = new ArrayList<>();
        for (int c : colors) {
            a.add(c);
        }
    }

    public void setDrawValues(boolean draw) {
        j = draw;
    }

    public void setFormLineWidth(float width) {
        i = width;
    }
}
