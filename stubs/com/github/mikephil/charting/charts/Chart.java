/*
 * Stand-in for MPAndroidChart's Chart base (the library is not served here; written for this app):
 * a View that draws, with Canvas, the data it is given, its x axis, left and right y axes (grid
 * lines, axis lines, zero line, labels from each axis's ValueFormatter), a legend under the plot,
 * and the marker over the value the user touches. The public one-letter members are the names the
 * app's R8-built code uses: c_3 the data, y "layout done", z the touched value, n.c the last touched
 * value, e() notifyDataSetChanged, a(int, int) animateXY.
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
    public T c_3;
    /** Ranges and plot area are computed for the current data and size. */
    public boolean y;
    /** The touched value that the marker shows. */
    public Highlight z;
    /** Touch state: c is the last touched value. */
    public final Touch n = new Touch();

    public static final class Touch {
        public Highlight c;
    }

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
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
    /** The entry that z points at. */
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
        c_3 = data;
        if (data != null) {
            data.a();
        }
        y = false;
        z = null;
        n.c = null;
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
        c_3 = null;
        y = false;
        z = null;
        n.c = null;
        touched = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (c_3 != null) {
            c_3.a();
        }
        y = false;
        invalidate();
    }

    /** notifyDataSetChanged under the name the app's R8-built code calls. */
    public void e() {
        notifyDataSetChanged();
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

    /** animateXY under the name the app's R8-built code calls. */
    public void a(int msX, int msY) {
        animateXY(msX, msY);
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
        y = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (c_3 == null || c_3.isEmpty()) {
            textPaint.setColor(Color.GRAY);
            textPaint.setTextSize(Utils.c(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText == null ? "" : noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        if (!y) {
            layoutChart();
            y = true;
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
        xMin = c_3.d;
        xMax = c_3.c;
        yMin = c_3.b;
        yMax = c_3.a;
        adjustRanges();
        if (xMax <= xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        if (yMax <= yMin) {
            yMin -= 1f;
            yMax += 1f;
        }
        xStep = step(xMax - xMin, xAxis.n, xAxis.p);
        yStep = step(yMax - yMin, axisLeft.n, axisLeft.p);
        yMin = (float) (Math.floor(yMin / yStep) * yStep);
        yMax = (float) (Math.ceil(yMax / yStep) * yStep);

        float pad = Utils.c(8f);
        float left = pad;
        float top = pad + Math.max(axisLeft.a ? axisLeft.d : 0f, axisRight.a ? axisRight.d : 0f) / 2f;
        float right = getWidth() - pad;
        float bottom = getHeight() - pad - legendHeight();
        if (xAxis.a) {
            float h = xAxis.d + pad / 2f;
            if (xAxis.B == 1) {
                top += h;
            } else {
                bottom -= h;
            }
        }
        if (axisLeft.a) {
            left += labelWidth(axisLeft) + pad / 2f;
        }
        if (axisRight.a) {
            right -= labelWidth(axisRight) + pad / 2f;
        }
        content.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
    }

    private static float step(float range, int count, boolean granular) {
        double raw = range / Math.max(1, count);
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / mag;
        double s = (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * mag;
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
        textPaint.setTextSize(axis.d);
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
        if (!legend.a || c_3 == null) {
            return 0f;
        }
        return Math.max(legend.d, Utils.c(legend.l)) + 2f * Utils.c(legend.o) + Utils.c(4f);
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.c(0.5f));
        paint.setColor(Color.LTGRAY);
        if (xAxis.a && xAxis.q) {
            for (float v : ticks(xMin, xMax, xStep)) {
                canvas.drawLine(px(v), content.top, px(v), content.bottom, paint);
            }
        }
        if ((axisLeft.a && axisLeft.q) || (axisRight.a && axisRight.q)) {
            for (float v : ticks(yMin, yMax, yStep)) {
                canvas.drawLine(content.left, py(v), content.right, py(v), paint);
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        float gap = Utils.c(4f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Utils.c(1f));
        paint.setColor(Color.GRAY);
        if (xAxis.a) {
            boolean top = xAxis.B == 1;
            float lineY = top ? content.top : content.bottom;
            if (xAxis.r) {
                canvas.drawLine(content.left, lineY, content.right, lineY, paint);
            }
            textPaint.setTextSize(xAxis.d);
            textPaint.setColor(xAxis.e);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float baseline = top ? content.top - gap : content.bottom + gap + xAxis.d;
            for (float v : ticks(xMin, xMax, xStep)) {
                canvas.drawText(label(xAxis, v), px(v), baseline, textPaint);
            }
        }
        drawYAxis(canvas, axisLeft, true, gap);
        drawYAxis(canvas, axisRight, false, gap);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left, float gap) {
        if (!axis.a) {
            return;
        }
        float x = left ? content.left : content.right;
        paint.setColor(Color.GRAY);
        if (axis.r) {
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
        if (axis.C && yMin <= 0f && yMax >= 0f) {
            canvas.drawLine(content.left, py(0f), content.right, py(0f), paint);
        }
        textPaint.setTextSize(axis.d);
        textPaint.setColor(axis.e);
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : ticks(yMin, yMax, yStep)) {
            canvas.drawText(label(axis, v), left ? x - gap : x + gap, py(v) + axis.d / 3f, textPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.a) {
            return;
        }
        float form = Utils.c(legend.l);
        float cy = getHeight() - Utils.c(8f) - Utils.c(legend.o) - Math.max(legend.d, form) / 2f;
        float x = content.left;
        textPaint.setTextSize(legend.d);
        textPaint.setColor(legend.e);
        textPaint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        for (DataSet<?> set : c_3.sets()) {
            paint.setColor(set.getColor(0));
            if (legend.k == 5) {
                canvas.drawCircle(x + form / 2f, cy, form / 2f, paint);
            } else {
                canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, paint);
            }
            x += form + Utils.c(4f);
            String text = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(text, x, cy + legend.d / 3f, textPaint);
            x += textPaint.measureText(text) + Utils.c(legend.n);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (marker == null || z == null || touched == null) {
            return;
        }
        marker.refreshContent(touched, z);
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (c_3 == null || !y) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            Entry best = null;
            float bestDist = Float.MAX_VALUE;
            for (DataSet<?> set : c_3.sets()) {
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
                z = new Highlight(best.getX(), best.getY());
                n.c = z;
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
