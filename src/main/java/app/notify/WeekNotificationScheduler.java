/*
 * Schedules the next weekly notification. It reads the stored start date and display settings from
 * SharedPreferences and finds the first week whose 10:00 slot is more than a minute ahead. It then
 * builds that week's title and description from resources and enqueues a delayed WeekWorker under
 * the unique name weekly_notification_next. When no week below the cap is left, that unique job is
 * cancelled instead.
 */
package app.notify;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.workers.WeekWorker;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public abstract class WeekNotificationScheduler {

    public static void scheduleNextWeek(Context context, SharedPreferences prefs) {
        // Skip if user has disabled notifications
        boolean notificationEnabled = prefs.getBoolean("week_notification_enabled", true);
        // The flag defaults to true, so notifications stay on unless false has been stored.
        if (!notificationEnabled) {
            Log.d("WEEK_NOTIFICATION_TAG", "Week notifications disabled by user");
            return;
        }

        // Skip if permission not granted on Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.d("WEEK_NOTIFICATION_TAG", "Permission not approved");
                return;
            }
        }

        // A value of 0, which is also the default for a missing key, means no start date has been
        // saved.
        long mensesTime = prefs.getLong("firstDOP", 0);

        if (mensesTime == 0) {
            Log.d("WEEK_NOTIFICATION_TAG", "No menses date, skip scheduling");
            return;
        }

        // Determine currentWeek
        int currentWeek = (int) com.google.android.material.datepicker.DateHelpers.pregnancyWeek(mensesTime) + 1;
        // The cap is 42 when weeks_display_key contains "current" and 41 otherwise, including for
        // the empty default.
        int maxWeek = prefs.getString("weeks_display_key", "").contains("current") ? 42 : 41;

        if (currentWeek >= maxWeek) {
            Log.d("WEEK_NOTIFICATION_TAG", "Reached max week, no more notifications");
            // Cancelling clears any job queued earlier under the same name, so no further week
            // notification fires.
            WorkManager.getInstance(context).cancelUniqueWork("weekly_notification_next");
            return;
        }

        // Calculate notification date starting from next week
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mensesTime);
        // Each slot is 10:00:00.000 local time on the day currentWeek * 7 days after the stored
        // date; for example, currentWeek 5 lands 35 days after it.
        cal.set(Calendar.HOUR_OF_DAY, 10);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DATE, currentWeek * 7); // move to next week

        long now = System.currentTimeMillis();
        long bufferMillis = TimeUnit.MINUTES.toMillis(1); // 1-minute buffer

        // find first upcoming scheduled date after current time
        while (currentWeek < maxWeek && cal.getTimeInMillis() <= now + bufferMillis) {
            // Moves forward a week at a time while the slot is not more than one minute ahead,
            // keeping currentWeek in step with the date.
            currentWeek++;
            cal.add(Calendar.DATE, 7);
        }

        if (currentWeek >= maxWeek) {
            Log.d("WEEK_NOTIFICATION_TAG", "No valid upcoming week to schedule");
            WorkManager.getInstance(context).cancelUniqueWork("weekly_notification_next");
            return;
        }

        // load notification data
        String userwho = prefs.getString("userwho", "mom");

        int quantityId;
        int prefixId;

        // Any other value, including the default "mom", selects the mom title and its own prefix.
        switch (userwho) {
            case "dad":
                quantityId = R.plurals.week_title_dad;
                prefixId = R.string.notification_week_regular_prefix;
                break;
            case "granny":
                quantityId = R.plurals.week_title_grandma;
                prefixId = R.string.notification_week_regular_prefix;
                break;
            case "other":
                quantityId = R.plurals.week_title_other;
                prefixId = R.string.notification_week_regular_prefix;
                break;
            default:
                quantityId = R.plurals.week_title_mom;
                prefixId = R.string.notification_week_regular_prefix_mom;
                break;
        }

        int minWeek;
        boolean fullWeekDescriptions;
        // A setting that contains "full" starts the descriptions at week 3 and indexes them by the
        // week number itself.
        if (prefs.getString("weeks_display_key", "").contains("full")) {
            minWeek = 3;
            fullWeekDescriptions = true;
        } else {
            minWeek = 4;
            fullWeekDescriptions = false;
        }

        String[] weekDescriptionsArray = context.getResources().getStringArray(R.array.week_description);

        String description;
        String weekTitle;
        // The earlier checks already ensure that currentWeek < maxWeek, so the default text only
        // covers weeks below minWeek. For example, week 10 reads entry 10 in full mode and entry 9
        // otherwise.
        if (currentWeek >= minWeek && currentWeek < maxWeek) {
            int idx = fullWeekDescriptions ? currentWeek : currentWeek - 1;
            description = context.getString(prefixId) + " " + weekDescriptionsArray[idx];
        } else {
            description = context.getString(R.string.notification_week_descriptions_default, currentWeek);
        }
        weekTitle = context.getResources().getQuantityString(quantityId, currentWeek, currentWeek);

        // The week number becomes the request code handed to the worker.
        int req_code = currentWeek;

        long scheduledTime = cal.getTimeInMillis();
        // The loop left the slot more than a minute ahead, so this delay is positive unless that
        // much time has passed since.
        long delay = scheduledTime - System.currentTimeMillis();

        Data inputData2 = new Data.Builder()
                .putString("week_title", weekTitle)
                .putInt("req_code", req_code)
                .putString("week_description", description)
                .putLong("menses_time", mensesTime)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(WeekWorker.class)
                .setInputData(inputData2)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setConstraints(new Constraints.Builder().build())
                .build();

        // REPLACE drops any job still pending under this name, leaving a single upcoming week
        // notification.
        WorkManager.getInstance(context).enqueueUniqueWork(
                "weekly_notification_next",
                ExistingWorkPolicy.REPLACE,
                workRequest
        );

        Log.d("WEEK_NOTIFICATION_TAG", "Scheduled week " + req_code + " at " + com.google.android.material.datepicker.DateHelpers.formatDate(scheduledTime));
        Log.d("WEEK_NOTIFICATION_TAG", "Next week notification: lang=" + prefs.getString("language_display_key", "") + ", title = " + weekTitle + ", description = " + description);
    }
}
