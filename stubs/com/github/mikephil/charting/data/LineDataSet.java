/*
 * Stand-in for MPAndroidChart's LineDataSet (the library is not served here; written for this
 * app).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    /** Fill colour under the line. */
    private int fillColor = DEFAULT_COLOR;
    /** Fill the area under the line. */
    private boolean drawFilled;
    /** Drawing mode: straight segments or a cubic curve. */
    private Mode mode = Mode.LINEAR;
    /** Circle colours, used in turn. */
    private List<Integer> circleColors = new ArrayList<>();
    /** Circle radius, in pixels. */
    private float circleRadius = Utils.convertDpToPixel(4f);
    /** Draw a circle on each point. */
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        circleColors.add(DEFAULT_COLOR);
    }

    public void setCircleColor(int color) {
        circleColors = new ArrayList<>();
        circleColors.add(color);
    }

    /** The circle colour for index n (colours repeat); the line colour when none is set. */
    public int getCircleColor(int n) {
        return circleColors.isEmpty() ? getColor(0) : circleColors.get(Math.abs(n) % circleColors.size());
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setCircleRadius(float radiusDp) {
        circleRadius = Utils.convertDpToPixel(radiusDp);
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }
}
