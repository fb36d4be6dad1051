/*
 * Runs for each queued week notification. It posts the notification through NotificationHelper
 * with the request code, title and description from its input data. It then asks
 * WeekNotificationScheduler to queue the next week from the default shared preferences, and
 * reports success.
 */
package com.melverex.pregnancy.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notify.NotificationHelper;
import app.notify.WeekNotificationScheduler;

/**
 * Posts the week notification that WeekNotificationScheduler queued under
 * "weekly_notification_next", from the request's input data, then queues the next one through it.
 */
public class WeekWorker extends Worker {

    public WeekWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        // Missing keys give request code 0 and a null title or description.
        NotificationHelper.showNotification(getApplicationContext(),
                data.getInt("req_code", 0),
                data.getString("week_title"),
                data.getString("week_description"));
        // Each run queues its successor here, so the weekly chain goes on only through this call.
        WeekNotificationScheduler.scheduleNextWeek(getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
        return Result.success();
    }
}
