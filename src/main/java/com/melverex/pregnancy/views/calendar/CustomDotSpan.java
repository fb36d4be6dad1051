/*
 * Draws a filled circle of a fixed color just below a line of text, shifted sideways by an offset
 * so that several dots can sit next to each other under one day label.
 */
package com.melverex.pregnancy.views.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class CustomDotSpan implements LineBackgroundSpan {

    private final float radius;
    private final int color;
    private final float xOffset;

    public CustomDotSpan(float radius, int color, float xOffset) {
        this.radius = radius;
        this.color = color;
        this.xOffset = xOffset;
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        final int oldColor = p.getColor();
        p.setColor(color);
        // The center is the line's midpoint plus xOffset. (left + right) / 2 is integer division,
        // so an odd width loses half a pixel. A center at bottom + radius puts the circle's top
        // edge exactly on bottom.
        float centerX = (left + right) / 2 + xOffset;
        c.drawCircle(centerX, bottom + radius, radius, p);
        // The Paint is shared with other drawing, so its color is put back afterwards.
        p.setColor(oldColor);
    }
}
