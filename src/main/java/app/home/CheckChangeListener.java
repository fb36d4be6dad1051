/*
 * Copies a checkbox's checked state as 1 or 0 into one of three owners, chosen by mode.
 */
package app.home;

import android.widget.CompoundButton;

import app.visit.VisitAdapter;

import com.melverex.pregnancy.activities.VisitActivity;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final Object target;
    public CheckChangeListener(Object object, int which) {
        this.mode = which;
        this.target = object;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // mode selects which kind of owner receives the checked state
        switch (mode) {
            case 0: {
                CalendarFragment fragment = (CalendarFragment) target;
                if (isChecked) {
                    fragment.enabled = 1;
                    break;
                }

                fragment.enabled = 0;
                break;
            }
            case 1: {
                VisitAdapter adapter = (VisitAdapter) target;
                if (isChecked) {
                    adapter.calendarReminder = 1;
                    break;
                }

                adapter.calendarReminder = 0;
                break;
            }

            default: {
                VisitActivity activity = (VisitActivity) target;
                if (isChecked) {
                    activity.calendarReminder = 1;
                    break;
                }

                activity.calendarReminder = 0;
                break;
            }
        }
    }
}
