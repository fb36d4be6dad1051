/*
 * Handles two kinds of asynchronous results with one object whose meaning depends on which
 * callback fires. onResult takes target as the main activity and arg as a permission requester,
 * then either returns early, offers a notification permission dialog, or marks migration done and
 * schedules week and day notifications. onAcknowledgePurchaseResponse takes target as a billing
 * manager and arg as the purchase, and on success hands both to a main-thread task.
 */
package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingResult;
import com.melverex.pregnancy.R;

public final class ActionHandler
        implements com.android.billingclient.api.AcknowledgePurchaseResponseListener,
                app.notify.ResultCallback {

    /**
     * Stored tag; neither callback below branches on it, each picks its casts from the interface
     * being invoked.
     */
    public final int type;
    /**
     * Cast per callback, so pairing the wrong target with a callback throws ClassCastException.
     */
    public final Object target;
    public final Object arg;

    public ActionHandler(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onResult(boolean isRegistered) {
        com.melverex.pregnancy.MainActivity activity = (com.melverex.pregnancy.MainActivity) this.target;
        app.banner.PermissionRequester requester = (app.banner.PermissionRequester) this.arg;

        // A missing key reads as 0, so installs that never saved a version count as needing
        // migration.
        int savedNotifVersion = activity.preferences.getInt("notification_version", 0);
        boolean shouldMigrate = savedNotifVersion < 1;

        Log.d("NOTIFICATION_TAG", "MainActivity: week worker isScheduled=" + isRegistered
                + ", savedNotifVersion=" + savedNotifVersion
                + ", shouldMigrate=" + shouldMigrate);

        // Skips only when the worker is registered and version is at least 1; otherwise
        // notifications are rescheduled or the prompt path runs.
        if (isRegistered && !shouldMigrate) {
            Log.d("NOTIFICATION_TAG", "MainActivity: week worker already scheduled, no migration needed");
            return;
        }

        // From API 33 posting notifications needs a runtime grant; any result other than 0
        // (granted) takes the prompt path.
        if (Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
            Log.d("NOTIFICATION_TAG", "MainActivity: POST_NOTIFICATIONS permission not granted, checking prompt scheduler");
            android.content.SharedPreferences sp = activity.preferences;
            app.bridge.MultiListener listener =
                    new app.bridge.MultiListener(12, false);
            listener.target = sp;
            long lastPrompt = sp.getLong("last_permission_prompt", 0L);
            long now = System.currentTimeMillis();
            boolean softDenied = sp.getBoolean("permission_disabled", false);

            boolean shouldShow;
            // The first time through only records the timestamp, so the dialog can appear no
            // sooner than four days later.
            if (lastPrompt == 0L) {
                sp.edit().putLong("last_permission_prompt", System.currentTimeMillis()).apply();
                shouldShow = false;
            } else {
                java.util.Calendar cal = java.util.Calendar.getInstance();
                cal.setTimeInMillis(lastPrompt);
                // Field 5 is the day of month and add rolls into later months: last prompt on the
                // 1st gives a show after the 5th, or after the 31st days when permission_disabled
                // is set.
                if (softDenied) {
                    cal.add(5, 30);
                } else {
                    cal.add(5, 4);
                }
                shouldShow = now > cal.getTimeInMillis();
            }
            if (shouldShow) {
                Log.d("NOTIFICATION_TAG", "MainActivity: showing notification permission dialog");
                android.app.Dialog dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity, 0)
                        .setMessage(activity.getString(R.string.notification_permission_message))
                        .setPositiveButton(activity.getString(R.string.yes), new app.home.ProfileChoiceDialogListener(1, activity, requester))
                        .create();
                dialog.setOnDismissListener(new DismissListener(listener, 2));
                dialog.show();
            } else {
                Log.d("NOTIFICATION_TAG", "MainActivity: prompt scheduler says don't show permission dialog yet");
            }
            // Returns without writing notification_version, so the next callback runs these checks
            // again.
            return;
        }

        Log.d("NOTIFICATION_TAG", "MainActivity: permission OK or pre-TIRAMISU, scheduling week+day notifications");
        // Saved before scheduling so a later callback with a registered worker takes the early
        // return.
        activity.preferences.edit().putInt("notification_version", 1).apply();
        app.notify.WeekNotificationScheduler.scheduleNextWeek(activity, activity.preferences);
        app.notify.DayScheduler.scheduleNextDay2(activity, activity.preferences);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        app.banner.BillingManager manager = (app.banner.BillingManager) this.target;
        com.android.billingclient.api.Purchase purchase = (com.android.billingclient.api.Purchase) this.arg;

        billingResult.getResponseCode();
        billingResult.getDebugMessage();
        if (billingResult.getResponseCode() == 0) {
            // Response code 0 means success; posting to the main looper runs the purchase task on
            // the main thread whatever thread delivered this callback.
            new Handler(Looper.getMainLooper()).post(new app.banner.PurchaseTask(manager, purchase, 1));
        } else {
            billingResult.getDebugMessage();
            if (manager.listener != null) {
                billingResult.getDebugMessage();
            }
        }
    }
}
