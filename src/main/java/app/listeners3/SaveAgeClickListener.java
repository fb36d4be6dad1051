/*
 * Saves the pregnancy profile when a first day has been set. It stores the first day and the cycle
 * length, clears the born and stopped flags, schedules weekly notifications and closes the screen.
 * When firstDayMillis is still 0, only a debug line is logged and the screen stays open.
 */
package app.listeners3;

import android.util.Log;
import android.view.View;

import com.melverex.pregnancy.activities.ProfileSettingAgeActivity;

import app.notify.WeekNotificationScheduler;

public final class SaveAgeClickListener implements View.OnClickListener {
    public final ProfileSettingAgeActivity activity;

    public SaveAgeClickListener(ProfileSettingAgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProfileSettingAgeActivity activity = this.activity;
        // 0 means no first day has been chosen or derived yet. Nothing is written in that case.
        if (activity.firstDayMillis != 0) {
            activity.editor.putBoolean("is_baby_born", Boolean.FALSE);
            activity.editor.putBoolean("is_pregnancy_stop", Boolean.FALSE);
            activity.editor.putLong("firstDOP", activity.firstDayMillis);
            activity.editor.putInt("user_cycle", activity.cycleLength);
            // apply() runs before scheduling, so the preferences passed to the scheduler already
            // hold the new firstDOP.
            activity.editor.apply();

            // Schedule weekly notifications
            WeekNotificationScheduler.scheduleNextWeek(activity, activity.preferences);

            // finish is reached only on the saving path.
            activity.finish();
        } else {
            Log.d("TAG", "millis is zero");
        }
    }
}
