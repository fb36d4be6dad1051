/*
 * Stand-in for MPAndroidChart's AxisBase (the library is not served here; written for this app).
 * The public one-letter fields are the names the app's R8-built code sets directly: n label count,
 * p granularity (steps of at least 1), q grid lines, r axis line. Labels come from the axis's
 * ValueFormatter.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /** About how many labels to show. */
    public int n = 6;
    /** Label steps are at least 1. */
    public boolean p;
    /** Draw grid lines. */
    public boolean q = true;
    /** Draw the axis line. */
    public boolean r = true;

    private ValueFormatter formatter = new ValueFormatter();

    public void setLabelCount(int count) {
        n = count;
    }

    public void setGranularityEnabled(boolean enabled) {
        p = enabled;
    }

    public void setDrawGridLines(boolean draw) {
        q = draw;
    }

    public void setDrawAxisLine(boolean draw) {
        r = draw;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter != null ? formatter : new ValueFormatter();
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }
}
