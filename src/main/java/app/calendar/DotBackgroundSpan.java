/*
 * Draws a filled dot of radius 6 under a day label, moved sideways by an offset so several spans
 * can sit side by side.
 */
package app.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class DotBackgroundSpan implements LineBackgroundSpan {
    public final int color;
    public final float offset;

    public DotBackgroundSpan(int color, float offset) {
        this.color = color;
        this.offset = offset;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top,
                               int baseline, int bottom, CharSequence text, int start, int end,
                               int lineNumber) {
        // The shared Paint's colour is restored afterwards so that later text keeps its own
        // colour.
        int oldColor = paint.getColor();
        paint.setColor(color);
        // Example: left 0, right 41, offset -5 gives x = 20 - 5 = 15, because the midpoint uses
        // integer division. The centre is 6 px below bottom.
        canvas.drawCircle((left + right) / 2 + offset, (float) bottom + 6, 6, paint);
        paint.setColor(oldColor);
    }
}
