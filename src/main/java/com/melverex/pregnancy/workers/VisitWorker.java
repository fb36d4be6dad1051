/*
 * Runs once for each queued visit reminder. It reads the request code, title, doctor and visit
 * time from its input data, hands them to VisitNotifier and reports success. Unlike the day and
 * week workers, it queues nothing after itself.
 */
package com.melverex.pregnancy.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.notify.VisitNotifier;

/**
 * Posts the visit reminder that VisitScheduler queued, from the request's input data.
 */
public class VisitWorker extends Worker {

    public VisitWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data data = getInputData();
        // Missing keys give 0 for the request code and the visit time, and null for the strings.
        VisitNotifier.showVisitNotification(getApplicationContext(),
                data.getInt("req_code", 0),
                data.getString("visit_title"),
                data.getString("visit_doctor"),
                data.getLong("visit_date", 0L));
        return Result.success();
    }
}
