/*
 * Stand-in for MPAndroidChart's Chart base (the library is not served here; written for this app):
 * a View that draws, with Canvas, the data it is given, its x axis, left and right y axes (grid
 * lines, axis lines, zero line, labels from each axis's ValueFormatter), a legend under the plot,
 * and the marker over the value the user touches.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

public abstract class Chart<T extends ChartData<?>> extends View {
    /** The data; null draws the no-data text. */
    protected T chartData;
    /** Ranges and plot area are computed for the current data and size. */
    protected boolean layoutDone;
    /** The touched value that the marker shows. */
    private Highlight highlighted;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    /**
     * The description is never drawn by this stub, unlike MPAndroidChart, which draws its text in
     * the lower right corner of the chart when the description is enabled.
     */
    private final Description description = new Description();
    private MarkerView marker;
    private String noDataText = "No chart data available.";

    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float xMin;
    protected float xMax;
    protected float yMin;
    protected float yMax;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    /** The entry that highlighted points at. */
    protected Entry touched;
    private float xStep;
    private float yStep;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(T data) {
        chartData = data;
        if (data != null) {
            data.calcMinMax();
        }
        layoutDone = false;
        highlighted = null;
        touched = null;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void clear() {
        chartData = null;
        layoutDone = false;
        highlighted = null;
        touched = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (chartData != null) {
            chartData.calcMinMax();
        }
        layoutDone = false;
        invalidate();
    }

    /** Draws the entries in from left to right over msX and up from the bottom over msY. */
    public void animateXY(int msX, int msY) {
        ValueAnimator ax = ValueAnimator.ofFloat(0f, 1f).setDuration(msX);
        ax.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        ValueAnimator ay = ValueAnimator.ofFloat(0f, 1f).setDuration(msY);
        ay.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        phaseY = 0f;
        ax.start();
        ay.start();
    }

    /** Lets a chart type widen the data ranges before the axes are laid out. */
    protected void adjustRanges() {
    }

    /** Draws the data sets inside {@link #content}. */
    protected abstract void drawData(Canvas canvas);

    protected float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float py(float v) {
        return content.bottom - (v - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDone = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chartData == null || chartData.isEmpty()) {
            textPaint.setColor(Color.GRAY);
            textPaint.setTextSize(Utils.convertDpToPixel(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        if (!layoutDone) {
            layoutChart();
            layoutDone = true;
        }
        drawGrid(canvas);
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restore();
        drawAxes(canvas);
        drawLegend(canvas);
        drawMarker(canvas);
    }

    private void layoutChart() {
        xMin = chartData.getXMin();
        xMax = chartData.getXMax();
        yMin = chartData.getYMin();
        yMax = chartData.getYMax();
        adjustRanges();
        if (xMax <= xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        if (yMax <= yMin) {
            yMin -= 1f;
            yMax += 1f;
        }
        xStep = step(xMax - xMin, xAxis.getLabelCount(), xAxis.isGranularityEnabled());
        yStep = step(yMax - yMin, axisLeft.getLabelCount(), axisLeft.isGranularityEnabled());
        // The y range is snapped out to whole label steps here and gets no extra room. By default,
        // MPAndroidChart instead leaves 10 percent of the range as space above and below the data,
        // without snapping.
        yMin = (float) (Math.floor(yMin / yStep) * yStep);
        yMax = (float) (Math.ceil(yMax / yStep) * yStep);

        float pad = Utils.convertDpToPixel(8f);
        float left = pad;
        float top = pad + Math.max(axisLeft.isEnabled() ? axisLeft.getTextSize() : 0f, axisRight.isEnabled() ? axisRight.getTextSize() : 0f) / 2f;
        float right = getWidth() - pad;
        float bottom = getHeight() - pad - legendHeight();
        if (xAxis.isEnabled()) {
            float h = xAxis.getTextSize() + pad / 2f;
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += h;
            } else {
                bottom -= h;
            }
        }
        if (axisLeft.isEnabled()) {
            left += labelWidth(axisLeft) + pad / 2f;
        }
        if (axisRight.isEnabled()) {
            right -= labelWidth(axisRight) + pad / 2f;
        }
        content.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
    }

    private static float step(float range, int count, boolean granular) {
        double raw = range / Math.max(1, count);
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / mag;
        double s = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * mag;
        // The step floor is fixed at 1 here. In MPAndroidChart, granularity uses the value given
        // to setGranularity, which defaults to 1.
        if (granular && s < 1) {
            s = 1;
        }
        return (float) s;
    }

    /** The label values of an axis: the multiples of step within [lo, hi]. */
    private static float[] ticks(float lo, float hi, float step) {
        long k0 = (long) Math.ceil(lo / step - 1e-4);
        long k1 = (long) Math.floor(hi / step + 1e-4);
        int count = (int) Math.max(0, Math.min(100, k1 - k0 + 1));
        float[] out = new float[count];
        for (int i = 0; i < count; i++) {
            out[i] = (k0 + i) * step;
        }
        return out;
    }

    private float labelWidth(YAxis axis) {
        textPaint.setTextSize(axis.getTextSize());
        float w = 0f;
        for (float v : ticks(yMin, yMax, yStep)) {
            w = Math.max(w, textPaint.measureText(label(axis, v)));
        }
        return w;
    }

    private static String label(AxisBase axis, float v) {
        String s = axis.getValueFormatter().getFormattedValue(v);
        return s == null ? "" : s;
    }

    private float legendHeight() {
        if (!legend.isEnabled() || chartData == null) {
            return 0f;
        }
        return Math.max(legend.getTextSize(), Utils.convertDpToPixel(legend.getFormSize())) + 2f * Utils.convertDpToPixel(legend.getYEntrySpace()) + Utils.convertDpToPixel(4f);
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        paint.setColor(Color.LTGRAY);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float v : ticks(xMin, xMax, xStep)) {
                canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
            }
        }
        if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
            for (float v : ticks(yMin, yMax, yStep)) {
                canvas.drawLine(content.left, py(v), content.right, py(v), paint);
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        float gap = Utils.convertDpToPixel(4f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.convertDpToPixel(1f));
        paint.setColor(Color.GRAY);
        if (xAxis.isEnabled()) {
            boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float lineY = top ? content.top : content.bottom;
            if (xAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(content.left, lineY, content.right, lineY, paint);
            }
            textPaint.setTextSize(xAxis.getTextSize());
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = top ? content.top - gap : content.bottom + gap + xAxis.getTextSize();
            for (float v : ticks(xMin, xMax, xStep)) {
                canvas.drawText(label(xAxis, v), px(v), baseline, textPaint);
            }
        }
        drawYAxis(canvas, axisLeft, true, gap);
        drawYAxis(canvas, axisRight, false, gap);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left, float gap) {
        if (!axis.isEnabled()) {
            return;
        }
        float x = left ? content.left : content.right;
        paint.setColor(Color.GRAY);
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (axis.isDrawZeroLineEnabled() && yMin <= 0f && yMax >= 0f) {
            canvas.drawLine(content.left, py(0f), content.right, py(0f), paint);
        }
        textPaint.setTextSize(axis.getTextSize());
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : ticks(yMin, yMax, yStep)) {
            canvas.drawText(label(axis, v), left ? x - gap : x + gap, py(v) + axis.getTextSize() / 3f, textPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        float form = Utils.convertDpToPixel(legend.getFormSize());
        float cy = getHeight() - Utils.convertDpToPixel(8f) - Utils.convertDpToPixel(legend.getYEntrySpace()) - Math.max(legend.getTextSize(), form) / 2f;
        float x = content.left;
        textPaint.setTextSize(legend.getTextSize());
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        for (DataSet<?> set : chartData.sets()) {
            paint.setColor(set.getColor(0));
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2f, cy, form / 2f, paint);
            } else {
                canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, paint);
            }
            x += form + Utils.convertDpToPixel(4f);
            String text = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(text, x, cy + legend.getTextSize() / 3f, textPaint);
            x += textPaint.measureText(text) + Utils.convertDpToPixel(legend.getXEntrySpace());
        }
    }

    private void drawMarker(Canvas canvas) {
        if (marker == null || highlighted == null || touched == null) {
            return;
        }
        marker.refreshContent(touched, highlighted);
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        marker.measure(spec, spec);
        int mw = marker.getMeasuredWidth();
        int mh = marker.getMeasuredHeight();
        marker.layout(0, 0, mw, mh);
        float left = Math.max(0f, Math.min(px(touched.getX()) - mw / 2f, getWidth() - mw));
        float top = py(touched.getY()) - mh;
        if (top < 0f) {
            top = py(touched.getY());
        }
        canvas.save();
        canvas.translate(left, top);
        marker.draw(canvas);
        canvas.restore();
    }

    /**
     * Here a touch only moves the highlight to the entry nearest in x. MPAndroidChart's line and
     * bar charts also drag and pinch-zoom on touch by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (chartData == null || !layoutDone) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            Entry best = null;
            float bestDist = Float.MAX_VALUE;
            for (DataSet<?> set : chartData.sets()) {
                for (Entry en : set.getEntries()) {
                    float dist = Math.abs(px(en.getX()) - event.getX());
                    if (dist < bestDist) {
                        bestDist = dist;
                        best = en;
                    }
                }
            }
            if (best != null) {
                touched = best;
                highlighted = new Highlight(best.getX(), best.getY());
                invalidate();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
