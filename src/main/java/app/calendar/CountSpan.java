/*
 * Draws the decorator's count near the top-right corner of a day cell, formatted for its locale.
 */
package app.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import java.text.NumberFormat;

public class CountSpan implements LineBackgroundSpan {
    public final CountDecorator stats;

    public CountSpan(CountDecorator stats) {
        this.stats = stats;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right,
                               int top, int baseline, int bottom, CharSequence text,
                               int start, int end, int lineNumber) {
        // For example, count 1234 with Locale.US gives "1,234". The text ends one pixel left of
        // the right edge, and its baseline sits half the font ascent below top. The Paint passed
        // in is not used.
        String formatted = NumberFormat.getNumberInstance(stats.locale).format(stats.count);
        canvas.drawText(formatted,
                right - stats.paint.measureText(formatted) - 1,
                top + -stats.paint.getFontMetrics().ascent * 0.5f,
                stats.paint);
    }
}
