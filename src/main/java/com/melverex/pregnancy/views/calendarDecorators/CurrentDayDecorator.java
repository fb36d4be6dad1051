/*
 * Shows today's date in bold cyan. The color is resolved once in the constructor, but today is
 * read again on every shouldDecorate call. Which day matches therefore follows the current date
 * each time the decorators are checked.
 */
package com.melverex.pregnancy.views.calendarDecorators;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.melverex.pregnancy.R;

public class CurrentDayDecorator implements DayViewDecorator {

    private Integer mColor;

    public CurrentDayDecorator(Context context) {
        // A null context leaves mColor null, and decorate then adds no spans.
        mColor = context != null ? ContextCompat.getColor(context, R.color.cyan600) : null;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return CalendarDay.today().equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        if ((view != null) && (mColor != null)) {
            view.addSpan(new ForegroundColorSpan(mColor));
            view.addSpan(new StyleSpan(Typeface.BOLD));
        }
    }
}
