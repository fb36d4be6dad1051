/*
 * Enqueues a one-shot VisitWorker that fires when a visit is due. It logs the visit time, the
 * current time and a minutes figure, and skips times that are not in the future. The unique work
 * name joins idWork with the visit time cast to int. When a cancel name and remind seconds are
 * given, it first cancels that older unique work if WorkerHelper reports it active. It then
 * enqueues with KEEP, so an identical name already queued wins.
 */
package app.notify;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.melverex.pregnancy.workers.VisitWorker;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public abstract class VisitScheduler {

    /**
     * Schedules a visit notification for the given time.
     */
    public static void scheduleVisit(Context context,
                                     String idWork,
                                     long localTime,
                                     String doctor,
                                     String idWorkCancel,
                                     long remindSeconds) {

        // 0. Permission check (for Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean hasPermission = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED;

            if (!hasPermission) {
                Log.d("VISIT_NOTIFICATION_TAG", "Permission not approved");
                return;
            }
        }

        // The delay is measured from the moment of this call; the later currentTime reading is
        // used only for logging.
        long delayMillis = localTime - System.currentTimeMillis();

        SimpleDateFormat sdf;
        String dateTime;
        sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
        dateTime = sdf.format(localTime);
        Log.v("VISIT_NOTIFICATION_TAG", "visit time is " + dateTime);

        long currentTime = System.currentTimeMillis();
        sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss", Locale.getDefault());
        dateTime = sdf.format(currentTime);
        Log.v("VISIT_NOTIFICATION_TAG", "system time is " + dateTime);

        // Keeps only the minutes within the hour, for logging. For example, a delay of 2 h 35 min
        // gives 35, and 1 day 0 h 5 min gives 5.
        long minutes = (delayMillis % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60) / (1000 * 60);

        Log.v("VISIT_NOTIFICATION_TAG", "time in " + minutes);

        // The past-time check comes after the logging, so past visits are still logged before
        // being skipped.
        if (delayMillis <= 0) {
            Log.d("VISIT_NOTIFICATION_TAG", "Visit time in the past, skip scheduling");
            return; // If the visit time has passed, do not schedule a notification
        }

        // The (int) cast keeps only the low 32 bits of the millisecond time, and that same int is
        // sent as req_code.
        String UNIQUE_WORK_NAME = idWork + (int) localTime;
        String workTag = "";

        // Both a non-null cancel name and remindSeconds other than -1 are needed; otherwise the
        // empty workTag turns the cancel step off.
        if (idWorkCancel != null && remindSeconds != -1) {
            // The name is the cancel prefix followed by the seconds as a whole number; for
            // example, a prefix "v" with 3600 gives "v3600".
            workTag = idWorkCancel + (int) remindSeconds;
        }

        Data data = new Data.Builder()
                .putString("visit_title", idWork)
                .putInt("req_code", (int) localTime)
                .putLong("visit_date", localTime)
                .putString("visit_doctor", doctor)
                .build();

        // The empty Constraints object places no condition on the run, so only the initial delay
        // governs it.
        OneTimeWorkRequest visitRequest = new OneTimeWorkRequest.Builder(VisitWorker.class)
                .setInputData(data)
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .setConstraints(new Constraints.Builder().build())
                .build();

        // If the old reminder task is still active, cancel it first
        if (!workTag.isEmpty() && WorkerHelper.hasActiveWork(context, workTag)) {
            // workTag is passed as a unique work name, not as a tag, so it must equal the name
            // used when that older reminder was enqueued.
            WorkManager.getInstance(context).cancelUniqueWork(workTag);
        }

        // With KEEP, a second call for the same idWork and time while the first job is pending or
        // running is ignored, and the delay is not reset.
        WorkManager.getInstance(context).enqueueUniqueWork(
                UNIQUE_WORK_NAME,
                ExistingWorkPolicy.KEEP,
                visitRequest
        );
    }
}
