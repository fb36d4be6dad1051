/*
 * Draws a segmented bar from its bounds and level. Each redraw lays the segments out left to
 * right, paints each one in the empty color, then paints over the part lying left of the level's
 * cut point. A level change only asks for a redraw.
 */
package com.melverex.pregnancy.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Progress bar drawable cut into equal segments with small gaps: the part up to the bar's level
 * (its progress, 0..10000) is drawn in fillColor, the rest in emptyColor.
 */
public class ProgressDrawable extends Drawable {
    private final int segments;
    private final int fillColor;
    private final int emptyColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF segment = new RectF();

    public ProgressDrawable(int segments, int fillColor, int emptyColor) {
        this.segments = segments;
        this.fillColor = fillColor;
        this.emptyColor = emptyColor;
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Returning true tells the framework the drawable changed, after the redraw has been
        // requested.
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The gap is half the bar's height, and the segment width is what is left after the
        // segments-1 gaps, split evenly. For example, width 210, height 20 and 5 segments give a
        // gap of 10 and segments of (210-40)/5 = 34.
        float gap = b.height() / 2f;
        float width = (b.width() - (segments - 1) * gap) / segments;
        // The fill stops at this x, measured over the full width with the gaps included. Level
        // 5000 on a bar from 0 to 210 gives 105, so the segment starting at 88 is filled only up
        // to 105.
        float filled = b.left + getLevel() / 10000f * b.width();
        for (int i = 0; i < segments; i++) {
            float left = b.left + i * (width + gap);
            segment.set(left, b.top, left + width, b.bottom);
            paint.setColor(emptyColor);
            canvas.drawRect(segment, paint);
            // A segment that starts at or past the cut point keeps only its empty color.
            if (filled > left) {
                paint.setColor(fillColor);
                canvas.drawRect(left, b.top, Math.min(filled, left + width), b.bottom, paint);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
