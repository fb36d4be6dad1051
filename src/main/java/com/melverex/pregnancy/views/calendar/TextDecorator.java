/*
 * Draws a red number in the top-right corner of one calendar day cell. The constructor sets up an
 * anti-aliased Paint with a text size from a dimension resource. decorate adds an anonymous
 * background span that draws the stored value with that Paint whenever the cell's line is drawn.
 */
package com.melverex.pregnancy.views.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.melverex.pregnancy.R;

public class TextDecorator implements DayViewDecorator {

    private final CalendarDay calendarDay;
    private final int value;
    /**
     * Every draw call uses this Paint, not the Paint passed into drawBackground, so that one is
     * never changed.
     */
    private final Paint paint = new Paint();

    public TextDecorator(Context context, CalendarDay calendarDay, int value) {
        this.paint.setAntiAlias(true);
        this.paint.setTextSize(context.getResources().getDimension(R.dimen._9ssp));
        this.paint.setColor(Color.RED);
        this.calendarDay = calendarDay;
        this.value = value;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return calendarDay.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new LineBackgroundSpan() {
            @Override
            public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
                String textToDraw = String.valueOf(value);
                // Right-aligns the text with a 1 pixel gap by subtracting its measured width from
                // the line's right edge.
                float textX = right - paint.measureText(textToDraw) - 1;
                // ascent is negative, so it is negated. The baseline then sits half the ascent
                // below top, which lets the upper half of the digits reach above top.
                float textY = top + (-paint.getFontMetrics().ascent * 0.5f);
                c.drawText(textToDraw, textX, textY, paint);
            }
        });
    }
}
