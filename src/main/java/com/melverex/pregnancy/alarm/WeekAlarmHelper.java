/*
 * Schedules one-shot wall-clock alarms whose broadcasts carry the text for a week notification,
 * and cancels them again. Both paths build their intent through createIntent, so the alarm that
 * was set and the PendingIntent rebuilt for cancelling agree on action, category and component,
 * and only the request code tells alarms apart. The cancel intent carries no extras; that does not
 * matter because extras are ignored when PendingIntents are matched.
 */
package com.melverex.pregnancy.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melverex.pregnancy.R;

/**
 * Schedules and cancels the weekly notification alarms through AlarmManager. Each alarm is a
 * broadcast to the given receiver with the action, category and request code that the profile
 * screens probe when cancelling; the receiver reads week_title, week_description and req_code.
 */
public class WeekAlarmHelper {
    /**
     * This action is part of PendingIntent matching. If it changed, cancelWeekAlarm would no
     * longer find alarms that were set under the old action.
     */
    private static final String ACTION = "com.melverex.pregnancy.weeks.DISPLAY_NOTIFICATION";
    private static WeekAlarmHelper instance;

    public static WeekAlarmHelper getInstance() {
        if (instance == null) {
            instance = new WeekAlarmHelper();
        }
        return instance;
    }

    /**
     * The title is the week number, a space, then the localized word for week; week 12 gives "12 "
     * followed by R.string.week_single. A second call with the same reqCode replaces both the time
     * and the extras of the earlier alarm, because FLAG_UPDATE_CURRENT is used and set() replaces
     * an equal PendingIntent.
     */
    public void setWeekAlarm(Context context, Class<?> receiver, long timeAlarm, int reqCode, int week, String description) {
        Intent intent = createIntent(context, receiver);
        intent.putExtra("week_title", week + " " + context.getString(R.string.week_single));
        intent.putExtra("week_description", description);
        intent.putExtra("req_code", reqCode);
        PendingIntent pi = PendingIntent.getBroadcast(context, reqCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.set(AlarmManager.RTC_WAKEUP, timeAlarm, pi);
        }
    }

    public void cancelWeekAlarm(Context context, Class<?> receiver, int reqCode) {
        // The intent is rebuilt without extras. It still resolves to the PendingIntent created by
        // setWeekAlarm for this reqCode, because extras are ignored in matching.
        PendingIntent pi = PendingIntent.getBroadcast(context, reqCode, createIntent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(pi);
        }
        // Disposing of the PendingIntent also covers the case where no alarm existed and
        // getBroadcast has just created one.
        pi.cancel();
    }

    /**
     * Action, category and component all take part in PendingIntent equality, so setting and
     * cancelling must both build their intent here.
     */
    private Intent createIntent(Context context, Class<?> receiver) {
        Intent intent = new Intent(ACTION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setClass(context, receiver);
        return intent;
    }
}
