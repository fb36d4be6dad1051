/*
 * Gives every day the calendar asks about the same background drawable. The drawable is loaded
 * once in the constructor, and that single instance is handed to each day.
 */
package app.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.melverex.pregnancy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class BackgroundDecorator implements DayViewDecorator {
    public final Drawable drawable;

    public BackgroundDecorator(Context context) {
        this.drawable = ContextCompat.getDrawable(context, R.drawable.calendar_day_background);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade facade) {
        // If the drawable could not be loaded and is null, days keep their default background.
        if (this.drawable != null) {
            facade.setBackgroundDrawable(this.drawable);
        }
    }
}
