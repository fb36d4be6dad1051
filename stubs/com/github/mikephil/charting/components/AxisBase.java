/*
 * Stand-in for MPAndroidChart's AxisBase (the library is not served here; written for this app).
 * Labels come from the axis's ValueFormatter.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /** About how many labels to show. */
    private int labelCount = 6;
    /** Label steps are at least 1. */
    private boolean granularityEnabled;
    /** Draw grid lines. */
    private boolean drawGridLines = true;
    /** Draw the axis line. */
    private boolean drawAxisLine = true;

    private ValueFormatter formatter = new ValueFormatter();

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter != null ? formatter : new ValueFormatter();
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }
}
