/*
 * Reacts to the two notification switches of the settings screen. Type 0 is the weekly switch; any
 * other type is the daily switch. Each stores its on/off state in preferences first. Then turning
 * on schedules the next notification and turning off cancels pending work. The daily switch also
 * shows or hides the time row and its divider.
 */
package app.listeners3;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.work.WorkManager;

import com.melverex.pregnancy.activities.NotificationSettingsActivity;

import app.notify.DayScheduler;
import app.notify.WeekNotificationScheduler;

/**
 * Handles toggle button state changes, updating preferences and rescheduling work accordingly.
 */

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * 0 selects the weekly branch; every other value selects the daily branch.
     */
    public final int type;
    public final NotificationSettingsActivity activity;


    public NotificationToggleListener(NotificationSettingsActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }


    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.type) {
            case 0:
                int defaultFlag1 = NotificationSettingsActivity.DEFAULT_FLAG;
                Log.d("NOTIFICATION_TAG", "Weekly notifications " + (isChecked ? "enabled" : "disabled"));
                // The flag is stored before scheduling, and apply() makes it visible to the
                // preferences object at once.
                activity.preferences.edit().putBoolean("week_notification_enabled", isChecked).apply();
                if (isChecked) {
                    WeekNotificationScheduler.scheduleNextWeek(activity, activity.preferences);
                } else {
                    // Cancels by unique work name, so only work enqueued under exactly
                    // "weekly_notification_next" is removed.
                    WorkManager.getInstance(activity).cancelUniqueWork("weekly_notification_next");
                }
                break;
            default:
                int defaultFlag2 = NotificationSettingsActivity.DEFAULT_FLAG;
                Log.d("NOTIFICATION_TAG", "Daily notifications " + (isChecked ? "enabled" : "disabled"));
                activity.preferences.edit().putBoolean("day_notification_enabled", isChecked).apply();
                // GONE removes the time row and divider from the layout, so no empty space is left
                // while daily notifications are off.
                int visibility = isChecked ? View.VISIBLE : View.GONE;
                activity.timeDivider.setVisibility(visibility);
                activity.timeRow.setVisibility(visibility);
                if (isChecked) {
                    // The time of day is not passed here. The scheduler gets it through the
                    // preferences, as in NotificationTimeSetListener.
                    DayScheduler.scheduleNextDay2(activity, activity.preferences);
                } else {
                    DayScheduler.cancelDayWork(activity);
                }
        }
    }
}
