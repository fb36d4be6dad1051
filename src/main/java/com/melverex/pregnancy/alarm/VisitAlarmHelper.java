/*
 * Builds a broadcast PendingIntent from a receiver class and a request code, then hands it to
 * AlarmManager to fire once at a wall-clock time, or rebuilds the same PendingIntent to cancel
 * that alarm. Setting and cancelling find each other only through the receiver class and the
 * request code. The cancel intent carries no extras, and extras play no part in PendingIntent
 * matching, so it still matches.
 */
package com.melverex.pregnancy.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules and cancels visit reminder alarms through AlarmManager (used below Android 12). Each
 * alarm is a broadcast to the given receiver, keyed by its request code; VisitReceiver reads
 * visit_title, req_visit_code, visit_doctor and visit_date.
 */
public class VisitAlarmHelper {
    /**
     * Created on first use by getInstance. The class holds no other state, so every caller gets
     * the same stateless helper.
     */
    private static VisitAlarmHelper instance;

    public static VisitAlarmHelper getInstance() {
        if (instance == null) {
            instance = new VisitAlarmHelper();
        }
        return instance;
    }

    /**
     * timeAlarm is in epoch milliseconds because the alarm uses RTC_WAKEUP; date is only passed on
     * to the receiver. Calling again with the same reqCode and receiver replaces the earlier
     * alarm: FLAG_UPDATE_CURRENT reuses the matching PendingIntent with the new extras, and set()
     * replaces an alarm whose PendingIntent is equal.
     */
    public void setVisitAlarm(Context context, Class<?> receiver, long timeAlarm, String title, long date, String doctor, int reqCode) {
        Intent intent = new Intent(context, receiver);
        intent.putExtra("visit_title", title);
        intent.putExtra("req_visit_code", reqCode);
        intent.putExtra("visit_doctor", doctor);
        intent.putExtra("visit_date", date);
        PendingIntent pi = PendingIntent.getBroadcast(context, reqCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            // On newer API levels set() is inexact, so the system may deliver the alarm somewhat
            // later than timeAlarm in order to batch alarms.
            am.set(AlarmManager.RTC_WAKEUP, timeAlarm, pi);
        }
    }

    public void cancelVisitAlarm(Context context, Class<?> receiver, int reqCode) {
        // This intent has no extras but still matches the one from setVisitAlarm, so getBroadcast
        // returns that same PendingIntent. If no alarm was set, the flags create a fresh
        // PendingIntent, and the cancel below disposes of it.
        PendingIntent pi = PendingIntent.getBroadcast(context, reqCode, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(pi);
        }
        // Cancelling the PendingIntent itself, not only the alarm, means a later getBroadcast with
        // this code starts from a new intent.
        pi.cancel();
    }
}
