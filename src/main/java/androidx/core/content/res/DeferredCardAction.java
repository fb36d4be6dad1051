package androidx.core.content.res;

import android.content.Intent;

import app.home.WeekFragment;

import com.melverex.pregnancy.activities.DayActivity;

/**
 * The app's deferred card actions (an R8 lambda group moved into this package). Kind 7: a past-day
 * card of WeekFragment opens DayActivity at that card's day.
 */
public final class DeferredCardAction implements Runnable {

    public final WeekFragment fragment;
    public final int day;
    public final int kind;

    public DeferredCardAction(WeekFragment fragment, int day, int kind) {
        this.fragment = fragment;
        this.day = day;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                Intent intent = new Intent(fragment.getActivity(), DayActivity.class);
                intent.putExtra("extra_position_day", day);
                fragment.launchIntent(intent);
                break;
            }
        }
    }
}
