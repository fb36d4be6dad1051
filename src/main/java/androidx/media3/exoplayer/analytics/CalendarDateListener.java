package androidx.media3.exoplayer.analytics;

import com.melverex.pregnancy.fragments.welcome_v2.WelcomeCalendarV2Fragment;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

/**
 * The app's calendar date listeners (an R8 lambda group moved into this package). Kind 2: the
 * onboarding calendar stores the picked day as the selected date and the first day of the last
 * period derived from it, as WelcomeCalendarV2Fragment does for its defaults. index 0 picks that
 * first day itself, index 1 the conception day (first day + cycle - 14 days) and index 2 the due
 * date (first day + 252 + cycle days); cycle is cycleLength (the fragment's weekIndex), e.g. 28
 * gives 14 and 280 days.
 */
public final class CalendarDateListener implements OnDateSelectedListener {

    public final WelcomeCalendarV2Fragment fragment;
    public final int index;
    public final int cycleLength;
    public final int kind;

    public CalendarDateListener(WelcomeCalendarV2Fragment fragment, int index, int cycleLength, int kind) {
        this.fragment = fragment;
        this.index = index;
        this.cycleLength = cycleLength;
        this.kind = kind;
    }

    @Override
    public final void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        switch (kind) {
            default: {
                Calendar selectedDate = date.getCalendar();
                Calendar firstDay = (Calendar) selectedDate.clone();
                switch (index) {
                    case 1:
                        firstDay.add(Calendar.DAY_OF_MONTH, -(cycleLength - 14));
                        break;
                    case 2:
                        firstDay.add(Calendar.DAY_OF_MONTH, -(252 + cycleLength));
                        break;
                }
                fragment.viewModel.babyName.setValue(selectedDate.getTimeInMillis());
                fragment.viewModel.timestamp.setValue(firstDay.getTimeInMillis());
                break;
            }
        }
    }
}
