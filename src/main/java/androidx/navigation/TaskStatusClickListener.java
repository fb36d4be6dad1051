package androidx.navigation;

import android.view.View;

import app.day.DayInfoFragment;

import com.melverex.pregnancy.activities.DayActivity;
import com.melverex.pregnancy.activities.DayTabActivity;

/**
 * The app's day-task status clicks (an R8 lambda group moved into this package). A tap on a
 * day's status card flips whether the day's to-do task is taken into the list
 * (PregnancyDao.setTaskSelected), reads the row again and redraws the status icon. Kind 1: the
 * DayInfoFragment page of DayTabActivity, which also keeps the activity's currentTab in step for
 * its initial day, as onViewCreated does. Kind 2: DayActivity.
 */
public final class TaskStatusClickListener implements View.OnClickListener {

    public final Object host;
    public final int day;
    public final int kind;

    public TaskStatusClickListener(Object host, int day, int kind) {
        this.host = host;
        this.day = day;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                DayInfoFragment fragment = (DayInfoFragment) host;
                fragment.dbAdapter.setTaskSelected(fragment.dayInfo);
                fragment.dayInfo = fragment.dbAdapter.getTodoTaskByDay(day);
                if (fragment.dayInfo != null) {
                    int type = fragment.dayInfo.selected;
                    fragment.updateIcon(type);
                    if (fragment.getActivity() instanceof DayTabActivity) {
                        DayTabActivity activity = (DayTabActivity) fragment.getActivity();
                        if (activity.initialDay == day) activity.currentTab = type;
                    }
                }
                break;
            }
            default: {
                DayActivity activity = (DayActivity) host;
                activity.dbAdapter.setTaskSelected(activity.dayInfo);
                activity.dayInfo = activity.dbAdapter.getTodoTaskByDay(day);
                if (activity.dayInfo != null) {
                    activity.updateIcon(activity.dayInfo.selected);
                }
                break;
            }
        }
    }
}
