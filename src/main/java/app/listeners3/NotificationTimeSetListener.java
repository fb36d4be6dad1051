/*
 * Receives the time picked for the daily notification. It stores the time as minutes after
 * midnight, shows it as HH:mm and reschedules the next daily notification with the updated
 * preferences.
 */
package app.listeners3;

import android.app.TimePickerDialog;
import android.util.Log;
import android.widget.TimePicker;

import com.melverex.pregnancy.activities.NotificationSettingsActivity;

import app.notify.DayScheduler;

import java.util.Locale;

/**
 * Listens to time-picker selections, persists the chosen daily notification time and reschedules it
 * via {@link DayScheduler}.
 */
public final class NotificationTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final NotificationSettingsActivity activity;

    public NotificationTimeSetListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Picking 8:05 gives 8 * 60 + 5 = 485. Values range from 0 to 1439.
        int totalMinutes = hourOfDay * 60 + minute;
        // Zero-padded, so 8:05 is shown as "08:05". The default locale only affects the digits.
        String formattedTime = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute);
        Log.d("NOTIFICATION_TAG", "Day notification time changed to " + formattedTime + " (" + totalMinutes + " min)");
        // apply() updates the in-memory preferences at once, so the preferences object passed to
        // the scheduler below already holds the new time.
        this.activity.preferences.edit().putInt("day_notification_time", totalMinutes).apply();
        this.activity.timeText.setText(formattedTime);
        DayScheduler.scheduleNextDay2(this.activity, this.activity.preferences);
    }
}
