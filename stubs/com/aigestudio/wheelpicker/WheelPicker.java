/*
 * Stand-in for the aigestudio WheelPicker (the library is not served here; written for this app):
 * a vertical wheel that draws its data list around a centre line, scrolls by drag and fling,
 * settles on an item and reports it to OnItemSelectedListener; OnWheelChangeListener hears each
 * scroll step and each settled position.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * The aigestudio library's listener also declares onWheelScrollStateChanged(int state), which
     * this stub leaves out, so scroll state changes are never reported here.
     */
    public interface OnWheelChangeListener {
        /** The wheel moved; offset is its scroll position in pixels. */
        void onWheelScrolled(int offset);

        /** The wheel came to rest on position. */
        void onWheelSelected(int position);
    }

    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    private final int textColor;
    private List<?> data = new ArrayList<>();
    private int selected;
    private float offset;
    private float downY;
    private float lastY;
    private boolean dragged;
    private boolean flinging;
    private boolean settling;
    private int target;
    private VelocityTracker velocity;
    private OnItemSelectedListener itemListener;
    private OnWheelChangeListener wheelListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * Here attrs is only passed to View; the wheel's own XML attributes such as text size, text
     * colour and visible item count are not read, unlike the library, which applies them in its
     * constructor. Text is fixed at 18sp in the theme's primary text colour, and the visible count
     * at 7.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f,
                context.getResources().getDisplayMetrics()));
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        textColor = a.getColor(0, Color.DKGRAY);
        a.recycle();
    }

    public void setData(List<?> data) {
        this.data = data != null ? data : new ArrayList<>();
        scroller.forceFinished(true);
        flinging = settling = false;
        selected = clamp(selected);
        offset = selected * itemHeight();
        requestLayout();
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        flinging = settling = false;
        selected = clamp(position);
        offset = selected * itemHeight();
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    /** The item at the centre line now, also while the wheel moves. */
    public int getCurrentItemPosition() {
        return clamp(Math.round(offset / itemHeight()));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        itemListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        wheelListener = listener;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2f;
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    private float maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float widest = 0f;
        for (Object o : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(o)));
        }
        int w = (int) widest + getPaddingLeft() + getPaddingRight() + (int) paint.getTextSize();
        int h = (int) (VISIBLE_ITEMS * itemHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float ih = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(textColor);
        paint.setAlpha(60);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        canvas.drawLine(0, centerY - ih / 2f, getWidth(), centerY - ih / 2f, paint);
        canvas.drawLine(0, centerY + ih / 2f, getWidth(), centerY + ih / 2f, paint);
        int current = getCurrentItemPosition();
        int first = (int) Math.floor(offset / ih) - VISIBLE_ITEMS / 2 - 1;
        int textShift = (int) ((paint.descent() + paint.ascent()) / 2f);
        for (int i = Math.max(0, first); i <= Math.min(data.size() - 1, first + VISIBLE_ITEMS + 2); i++) {
            float y = centerY + i * ih - offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / Math.max(1f, centerY));
            paint.setColor(textColor);
            paint.setAlpha(i == current ? 255 : (int) (255 * (1f - 0.75f * distance)));
            canvas.drawText(String.valueOf(data.get(i)), centerX, y - textShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = settling = false;
                downY = lastY = event.getY();
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                offset = Math.max(0f, Math.min(maxOffset(), offset + lastY - event.getY()));
                lastY = event.getY();
                scrolled();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                float vy = -velocity.getYVelocity();
                velocity.recycle();
                velocity = null;
                if (!dragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                    settleOn(getCurrentItemPosition() + Math.round((event.getY() - getHeight() / 2f) / itemHeight()));
                } else if (Math.abs(vy) > minFling) {
                    flinging = true;
                    scroller.fling(0, (int) offset, 0, (int) vy, 0, 0, 0, (int) maxOffset());
                    postInvalidateOnAnimation();
                } else {
                    settleOn(getCurrentItemPosition());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void settleOn(int position) {
        target = clamp(position);
        settling = true;
        scroller.startScroll(0, (int) offset, 0, (int) (target * itemHeight() - offset), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            scrolled();
            postInvalidateOnAnimation();
        } else if (flinging) {
            flinging = false;
            settleOn(getCurrentItemPosition());
        } else if (settling) {
            settling = false;
            offset = target * itemHeight();
            selected = target;
            invalidate();
            if (wheelListener != null) {
                wheelListener.onWheelSelected(selected);
            }
            if (itemListener != null && selected < data.size()) {
                itemListener.onItemSelected(this, data.get(selected), selected);
            }
        }
    }

    private void scrolled() {
        if (wheelListener != null) {
            wheelListener.onWheelScrolled((int) offset);
        }
    }
}
