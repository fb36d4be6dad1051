/*
 * Stand-in for MPAndroidChart's LineChart (the library is not served here; written for this app):
 * draws each LineDataSet as a line (straight or cubic), with its fill, circles and value texts as
 * the data set asks.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final ValueFormatter valueFormatter = new ValueFormatter();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (DataSet<?> ds : chartData.sets()) {
            if (!(ds instanceof LineDataSet)) {
                continue;
            }
            LineDataSet set = (LineDataSet) ds;
            List<Entry> entries = set.getEntries();
            int count = Math.min(entries.size(), (int) Math.ceil(entries.size() * phaseX));
            if (count == 0) {
                continue;
            }
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                Entry e = entries.get(i);
                xs[i] = px(e.getX());
                // Here the line grows up from the bottom edge of the plot as phaseY rises.
                // MPAndroidChart multiplies each y value by the phase instead, so its line grows
                // from y = 0.
                ys[i] = content.bottom - (content.bottom - py(e.getY())) * phaseY;
            }
            Path line = path(xs, ys, set.getMode() == LineDataSet.Mode.CUBIC_BEZIER);
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xs[count - 1], content.bottom);
                fill.lineTo(xs[0], content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Utils.convertDpToPixel(2f));
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < count; i++) {
                    paint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(xs[i], ys[i], set.getCircleRadius(), paint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                textPaint.setTextSize(Utils.convertDpToPixel(9f));
                textPaint.setColor(set.getColor(0));
                textPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < count; i++) {
                    canvas.drawText(valueFormatter.getFormattedValue(entries.get(i).getY()),
                            xs[i], ys[i] - set.getCircleRadius() - Utils.convertDpToPixel(3f), textPaint);
                }
            }
        }
    }

    private static Path path(float[] xs, float[] ys, boolean cubic) {
        Path p = new Path();
        p.moveTo(xs[0], ys[0]);
        for (int i = 1; i < xs.length; i++) {
            if (!cubic) {
                p.lineTo(xs[i], ys[i]);
                continue;
            }
            int prev = Math.max(0, i - 2);
            int next = Math.min(xs.length - 1, i + 1);
            float c1x = xs[i - 1] + (xs[i] - xs[prev]) * 0.2f;
            float c1y = ys[i - 1] + (ys[i] - ys[prev]) * 0.2f;
            float c2x = xs[i] - (xs[next] - xs[i - 1]) * 0.2f;
            float c2y = ys[i] - (ys[next] - ys[i - 1]) * 0.2f;
            p.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
        }
        return p;
    }
}
