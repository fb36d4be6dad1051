package com.melverex.pregnancy.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notify.DayNotifier;
import app.notify.DayScheduler;

/**
 * Posts the daily tip that DayScheduler queued under "daily_notification_next", from the request's
 * input data, then queues the next one through it.
 */
public class DayWorker extends Worker {

    public DayWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        DayNotifier.showDayNotification(getApplicationContext(),
                data.getString("day_title"),
                data.getInt("req_code", 0),
                data.getInt("day_number", 0),
                data.getString("day_description"));
        DayScheduler.scheduleNextDay2(getApplicationContext(), PreferenceManager.getDefaultSharedPreferences(getApplicationContext()));
        return Result.success();
    }
}
