/*
 * Gives one calendar day a generated background: a 128 by 128 bitmap with a number near its
 * top-right corner, drawn over a highlight color when the day is in the current week. The drawable
 * is built once in the constructor and reused on every decorate call. With a null context none is
 * built, and the day is left as it is.
 */
package com.melverex.pregnancy.views.calendarDecorators;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.melverex.pregnancy.R;

import java.util.Date;

public class AllWeeksDecorator implements DayViewDecorator {

    private final CalendarDay mCalendarDay;
    private final Drawable mDrawable;

    public AllWeeksDecorator(Context context, long time, int textValue, boolean currentWeek) {
        mCalendarDay = CalendarDay.from(new Date(time));
        if (context != null) {
            // When currentWeek is false the background is 0, which is fully transparent, so only
            // the red number shows.
            mDrawable = generateDrawable(context, textValue, ContextCompat.getColor(context, R.color.red400), currentWeek ? ContextCompat.getColor(context, R.color.calendar_current_week_background) : 0);
        } else {
            mDrawable = null;
        }
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return mCalendarDay.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        if ((view != null) && (mDrawable != null)) {
            view.setBackgroundDrawable(mDrawable);
        }
    }

    private BitmapDrawable generateDrawable(Context context, int number, int textColor, int background) {
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        Bitmap bmp = Bitmap.createBitmap(128, 128, conf);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
        // The text size is a quarter of the bitmap height, which is 32 pixels.
        paint.setTextSize(bmp.getHeight() / 4f);

        Canvas canvas = new Canvas(bmp);
        // A new bitmap starts transparent, so a background of 0 leaves it transparent.
        canvas.drawColor(background);

        String text = Integer.toString(number);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);

        // The paint is center-aligned, so x is the middle of the text. For text 36 pixels wide,
        // the middle is at 92 and the right edge at 110, which leaves half the text width free on
        // the right.
        int x = bmp.getWidth() - bounds.width();
        // y is the baseline. Putting it at the text height plus 10 places the top of the digits
        // about 10 pixels below the bitmap's top edge.
        int y = bounds.height() + 10;
        canvas.drawText(text, x, y, paint);

        return new BitmapDrawable(context.getResources(), bmp);
    }
}
