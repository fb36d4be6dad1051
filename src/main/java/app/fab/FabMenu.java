/*
 * Wraps the calendar's floating buttons and collapses their menu, and also offers two static
 * helpers for calendar days. animateFabs closes the menu in one of two ways: with the shared hide
 * animation, whose FabHideListener hides the secondary buttons when it finishes, or at once.
 * toMillis turns a CalendarDay into epoch milliseconds. bindDayLabels fills two labels for a
 * clicked day: a clamped day count and a text from DateHelpers.
 */
package app.fab;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bumptech.glide.NumberFormatting;
import com.google.android.material.datepicker.DateHelpers;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melverex.pregnancy.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;

// Holds the calendar's FAB menu: the main button, the three secondary buttons and their animations.
public final class FabMenu {
    public final Object fabMain;
    public final Object fabFirst;
    public final Object fabSecond;
    public final Object fabThird;
    public final Object showAnim;
    public final Object hideAnim;
    /**
     * True while the menu is open.
     */
    public boolean expanded;

    public FabMenu(Context context, FloatingActionButton fabMainV, FloatingActionButton fabFirstV,  FloatingActionButton fabSecondV, FloatingActionButton fabThirdV) {
        expanded = false;
        fabMain = fabMainV;
        fabFirst = fabFirstV;
        fabSecond = fabSecondV;
        fabThird = fabThirdV;

        // Both animations are loaded once here. The single hide instance is shared by all three
        // secondary buttons.
        Context appContext = context.getApplicationContext();
        showAnim = AnimationUtils.loadAnimation(appContext, R.anim.fab_open);
        hideAnim = AnimationUtils.loadAnimation(appContext, R.anim.fab_close);
    }

    public void animateFabs(boolean animated) {
        FloatingActionButton first = (FloatingActionButton) fabFirst;
        FloatingActionButton second = (FloatingActionButton) fabSecond;
        FloatingActionButton third = (FloatingActionButton) fabThird;
        Animation hideAnimV = (Animation) hideAnim;
        // expanded is cleared before any animation starts; FabHideListener checks it when the
        // animation ends.
        this.expanded = false;
        if (animated) {
            first.startAnimation(hideAnimV);
            second.startAnimation(hideAnimV);
            third.startAnimation(hideAnimV);
            // Each close sets a new listener on the shared animation, replacing the previous one.
            hideAnimV.setAnimationListener(new FabHideListener(this));
        } else {
            first.setVisibility(View.INVISIBLE);
            second.setVisibility(View.INVISIBLE);
            third.setVisibility(View.INVISIBLE);
        }
        ((FloatingActionButton) fabMain).setImageResource(R.drawable.ic_fab_menu);
    }

    /**
     * Uses the default time zone. Only seconds and milliseconds are zeroed, so the hour and minute
     * of the current time carry over into the result.
     */
    public static long toMillis(CalendarDay day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, day.getYear());
        cal.set(Calendar.MONTH, day.getMonth());
        cal.set(Calendar.DAY_OF_MONTH, day.getDay());
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static void bindDayLabels(Context context, TextView dayNumView, TextView dayNameView, long firstDayMillis, CalendarDay clickedDay) {
        long dayMillis = clickedDay.getDate().getTime();

        StringBuilder builder = new StringBuilder("");
        // Whole days since firstDayMillis, clamped to 0..294. For example, 300 days later shows
        // 294. Division truncates toward zero, so an instant less than a day before the first
        // still shows 0, and earlier ones are clamped to 0.
        long day = (dayMillis - firstDayMillis) / 86400000L;
        if (day < 0L || day >= 295L) {
            if (day >= 295L) {
                day = 294L;
            } else {
                day = 0L;
            }
        }

        String dayStr = NumberFormatting.formatCount(day);
        builder.append(dayStr);
        dayStr = builder.toString();
        dayNumView.setText(dayStr);
        // The second label uses the unclamped clicked instant, not the clamped day count.
        dayNameView.setText(DateHelpers.gestationalAge(context, firstDayMillis, dayMillis));
    }
}
