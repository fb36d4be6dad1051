/*
 * Stand-in for MPAndroidChart's BarChart (the library is not served here; written for this app):
 * draws each BarEntry as a bar from 0, one colour per bar in turn, the touched bar overlaid with
 * the data set's highlight colour; setFitBars widens the x range so the end bars show whole.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFitBars(boolean fit) {
        fitBars = fit;
        layoutDone = false;
        invalidate();
    }

    @Override
    protected void adjustRanges() {
        yMin = Math.min(yMin, 0f);
        yMax = Math.max(yMax, 0f);
        if (fitBars) {
            xMin -= chartData.getBarWidth() / 2f;
            xMax += chartData.getBarWidth() / 2f;
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = chartData.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (DataSet<?> ds : chartData.sets()) {
            if (!(ds instanceof BarDataSet)) {
                continue;
            }
            BarDataSet set = (BarDataSet) ds;
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float zero = py(0f);
                float top = zero + (py(e.getY()) - zero) * phaseY;
                float l = px(e.getX() - half);
                float r = px(e.getX() + half);
                paint.setColor(set.getColor(i));
                canvas.drawRect(l, Math.min(top, zero), r, Math.max(top, zero), paint);
                if (e == touched) {
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(set.getHighLightAlpha());
                    canvas.drawRect(l, Math.min(top, zero), r, Math.max(top, zero), paint);
                }
            }
        }
    }
}
