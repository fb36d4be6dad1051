/*
 * Stand-in for MPAndroidChart's LineDataSet (the library is not served here; written for this
 * app). The public one-letter fields are the names the app's R8-built code sets directly; the
 * setters the other callers use write the same fields.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    /** Fill colour under the line. */
    public int x = DEFAULT_COLOR;
    /** Fill the area under the line. */
    public boolean A;
    /** Drawing mode: 1 straight segments, 3 cubic curve. */
    public int B = 1;
    /** Circle colours, used in turn. */
    public List<Integer> C = new ArrayList<>();
    /** Circle radius, in pixels. */
    public float E = Utils.c(4f);
    /** Draw a circle on each point. */
    public boolean I = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        C.add(DEFAULT_COLOR);
    }

    public void setCircleColor(int color) {
        C = new ArrayList<>();
        C.add(color);
    }

    public void setDrawFilled(boolean filled) {
        A = filled;
    }

    public void setFillColor(int color) {
        x = color;
    }

    public void setCircleRadius(float radiusDp) {
        E = Utils.c(radiusDp);
    }

    public void setDrawCircles(boolean draw) {
        I = draw;
    }

    public void setMode(Mode mode) {
        B = mode == Mode.CUBIC_BEZIER ? 3 : 1;
    }
}
