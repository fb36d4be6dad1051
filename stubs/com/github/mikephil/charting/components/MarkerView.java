/*
 * Stand-in for MPAndroidChart's MarkerView (the library is not served here; written for this app):
 * a layout that a chart draws over the value the user touches, after refreshContent has filled it.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {
    private Chart<?> chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(Chart<?> chart) {
        this.chart = chart;
    }

    public Chart<?> getChartView() {
        return chart;
    }

    /** Called with the touched entry before the marker is drawn; subclasses fill their views. */
    public void refreshContent(Entry entry, Highlight highlight) {
    }
}
