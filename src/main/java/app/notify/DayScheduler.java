/*
 * Keeps a single pending WorkManager job, under the unique name "daily_notification_next", that
 * fires the next daily tip through DayWorker. scheduleNextDay2 decides whether today's slot is
 * still ahead and passes a start day to scheduleDay. scheduleDay stops early when tips are
 * disabled, the permission is missing or no anchor date is stored. Otherwise it skips day 0 and
 * the high-sensitive days, stops past day 294 by cancelling the job, and enqueues a delayed
 * request whose trigger comes from computeTriggerTime. Both entry points read the same
 * preferences: firstDOP as the anchor time, day_notification_time as minutes after midnight and
 * day_notification_enabled.
 */
package app.notify;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.workers.DayWorker;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public abstract class DayScheduler {

    /**
     * Picks the start day from the current pregnancy day and today's configured time, then leaves
     * all filtering to scheduleDay.
     */
    public static void scheduleNextDay2(
            Context context,
            SharedPreferences prefs
    ) {
        Log.d("DAY_NOTIFICATION_TAG", "scheduleNextDay() called");

        long dop = prefs.getLong("firstDOP", 0);
        int todayDay = (int) DateHelpers.pregnancyDay(dop);

        // The time is stored as minutes after midnight; the default 19 * 60 = 1140 splits into
        // 19:00, and 510 would split into 08:30.
        int notifTimeMin = prefs.getInt("day_notification_time", 19 * 60);
        int hour = notifTimeMin / 60;
        int minute = notifTimeMin % 60;

        long triggerToday = computeTriggerTime(todayDay, hour, minute, dop);

        long now = System.currentTimeMillis();
        // Today's slot counts as passed when it is less than one minute ahead. For example, with a
        // 19:00 slot and a current time of 18:59:30, the trigger is within now + 1 min, so
        // tomorrow is scheduled instead.
        long tolerance = TimeUnit.MINUTES.toMillis(1);

        int dayToSchedule = todayDay;

        if (triggerToday <= now + tolerance) {
            dayToSchedule = todayDay + 1;
            Log.d("DAY_NOTIFICATION_TAG", "scheduleNextDay: today's trigger already passed, moving to day " + dayToSchedule);
        }

        scheduleDay(context, prefs, dayToSchedule);
    }

    /**
     * Checks run in a fixed order: the user switch, then the permission, then the anchor date,
     * each returning without touching any already queued job.
     */
    public static void scheduleDay(Context context, SharedPreferences prefs, int startFromDay) {
        // 1. Checking that the notifications are enabled
        if (!prefs.getBoolean("day_notification_enabled", true)) {
            Log.d("DAY_NOTIFICATION_TAG", "schedule: day notifications disabled by user, aborting");
            return;
        }

        // 2. Checked POST_NOTIFICATIONS (for Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.w("DAY_NOTIFICATION_TAG", "schedule: POST_NOTIFICATIONS permission not granted, aborting");
                return;
            }
        }

        long dop = prefs.getLong("firstDOP", 0);
        // 0 is the getLong default, so it means no anchor date has been saved.
        if (dop == 0) {
            Log.w("DAY_NOTIFICATION_TAG", "schedule: No menses date (DOP_KEY=0), skip scheduling");
            return;
        }

        int notifTimeMin = prefs.getInt("day_notification_time", 19 * 60);
        int hour = notifTimeMin / 60;
        int minute = notifTimeMin % 60;

        Log.d("DAY_NOTIFICATION_TAG", "schedule: startFromDay=" + startFromDay
                + ", notificationTime=" + String.format("%02d:%02d", hour, minute)
                + " (" + notifTimeMin + " min from midnight)"
                + ", mensesTime=" + DateHelpers.formatDate(dop));

        // 3.1. Find the first day to notify, skipping day 0 and the high-sensitive days
        int[] highSensitiveDays = context.getResources().getIntArray(R.array.high_sensitive_days);
        // Capacity is sized for the resource days plus day 0.
        Set<Integer> skipDays = new HashSet<>(highSensitiveDays.length + 1);
        skipDays.add(0);
        for (int i : highSensitiveDays) {
            skipDays.add(i);
        }

        int dayToNotify = startFromDay;
        // Walks forward past consecutive skipped days. For example, starting at 0 with 1 and 2 in
        // the array, it stops at 3; the bound 294 stops the walk even if every later day were
        // skipped.
        while (dayToNotify <= 294 && skipDays.contains(dayToNotify)) {
            dayToNotify++;
        }

        if (dayToNotify != startFromDay) {
            Log.d("DAY_NOTIFICATION_TAG", "schedule: skipped days " + startFromDay + "-" + (dayToNotify - 1) + " (high_sensitive_days)");
        }

        // 3.2. Checking the upper part of the range
        if (dayToNotify > 294) {
            Log.d("DAY_NOTIFICATION_TAG", "schedule: dayToNotify=" + dayToNotify + " > 294, no more days to notify, cancelling");
            // When no day is left, the pending job is cancelled so an earlier-scheduled tip cannot
            // still fire.
            cancelDayWork(context);
            return;
        }

        // 4. Calculating triggerAt
        long triggerAt = computeTriggerTime(dayToNotify, hour, minute, dop);
        long now = System.currentTimeMillis();
        // The delay is taken as is; when startFromDay lies in the past it is negative.
        long delayMillis = triggerAt - now;

        // 5. Generate title/description for the record
        String title = context.getString(R.string.dailyTipsChannelName);
        String[] dayDescriptions = context.getResources().getStringArray(R.array.descriptions_preview_days);
        // When the descriptions array is shorter than the day index, the notification text becomes
        // an empty string rather than throwing.
        String description = dayToNotify < dayDescriptions.length ? dayDescriptions[dayToNotify] : "";

        Log.d("DAY_NOTIFICATION_TAG", "schedule: enqueuing day=" + dayToNotify
                + ", triggerAt=" + DateHelpers.formatDate(triggerAt)
                + ", delayMs=" + delayMillis
                + " (" + TimeUnit.MILLISECONDS.toMinutes(delayMillis) + " min)"
                + ", title=\"" + title + "\""
                + ", description=\"" + description.substring(0, Math.min(60, description.length())) + (description.length() > 60 ? "..." : "") + "\"");

        // The day number is sent both as day_number and as req_code, so the PendingIntent request
        // code follows the day.
        Data data = new Data.Builder()
                .putString("day_title", title)
                .putString("day_description", description)
                .putInt("day_number", dayToNotify)
                .putInt("req_code", dayToNotify)
                .putLong("menses_time", dop)
                .build();

        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(DayWorker.class)
                        .setInputData(data)
                        .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                        .build();

        // REPLACE discards any job still waiting under this name, so each call leaves exactly one
        // next-day job.
        WorkManager.getInstance(context)
                .enqueueUniqueWork(
                        "daily_notification_next",
                        ExistingWorkPolicy.REPLACE,
                        request
                );

        Log.i("DAY_NOTIFICATION_TAG", "schedule: SUCCESS \u2014 day " + dayToNotify + " scheduled at " + DateHelpers.formatDate(triggerAt));
    }

    public static void cancelDayWork(Context context) {
        Log.d("DAY_NOTIFICATION_TAG", "cancelAll: cancelling unique work \"daily_notification_next\"");
        WorkManager.getInstance(context).cancelUniqueWork("daily_notification_next");
    }

    /**
     * Sets the clock time on the anchor's calendar date in the device time zone, then adds whole
     * days. Adding DAY_OF_MONTH rolls across month and year ends and keeps the wall-clock time
     * across daylight-saving changes. For example, an anchor at 10:15 on some day D, with
     * dayNumber 30 and 19:00, gives 19:00 on D + 30.
     */
    public static long computeTriggerTime(int dayNumber, int hour, int minute, long mensesTime) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mensesTime);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, dayNumber);
        return cal.getTimeInMillis();
    }
}
