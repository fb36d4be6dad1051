/*
 * Posts a high-importance reminder for a doctor visit. On Android 8+ it registers the Appointments
 * channel. It builds a PendingIntent that opens VisitActivity on top of that activity's declared
 * parents, and writes text that joins a resource string, the formatted visit time and the doctor.
 * reqCode serves as both the PendingIntent request code and the notification id. On Android 13+
 * nothing is posted without POST_NOTIFICATIONS.
 */
package app.notify;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.android.material.datepicker.DateHelpers;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.VisitActivity;

public abstract class VisitNotifier {

    public static void showVisitNotification(Context context, int reqCode, String title, String doctor, long time) {
        // 1. Create the notification channel for Android 8+
        // channel Visits
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8+ the channel's IMPORTANCE_HIGH decides whether the reminder pops up as
            // heads-up. Once a channel exists, later code changes to its importance do not apply
            // to it.
            NotificationChannel channelVisits = new NotificationChannel(
                    "com.example.pregnancy.visits",
                    "Appointments",
                    NotificationManager.IMPORTANCE_HIGH);
            channelVisits.setDescription("Doctor visits");
            channelVisits.enableVibration(true);

            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channelVisits);
            }
        }

        // 2. Create an intent to open doctorVisitActivity
        Intent toVisit = new Intent(context, VisitActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(VisitActivity.class);
        // No extras are attached, so every visit notification opens the same screen state.
        stackBuilder.addNextIntent(toVisit);

        // Reusing a reqCode updates the existing PendingIntent and, at the notify call, replaces
        // the notification shown under that id.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(
                reqCode, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        // 3. Select the appropriate channel/text and notification settings
        String channelId = "com.example.pregnancy.visits";
        // The priority and the default sound set on the builder only take effect below Android 8;
        // on newer systems the channel settings decide.
        int priority = NotificationCompat.PRIORITY_HIGH;
        String category = NotificationCompat.CATEGORY_REMINDER;
        // The text has the form "<resource text>: <formatted time>, <doctor>" and is used both as
        // the collapsed line and as the expanded big text.
        String extra = context.getResources().getString(R.string.doctorVisitNotificationText) + ": " + DateHelpers.formatTime(time) + ", " + doctor;

        // 4. Create notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_noti)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon))
                .setContentTitle(title)
                .setContentText(extra)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(extra))
                .setContentIntent(contentIntent)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true)
                .setPriority(priority)
                .setCategory(category);

        // 5. Sending a notification (with runtime permission check for Android 13+)
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On denial the method returns silently, without logging.
            boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                return;
            }
        }
        manager.notify(reqCode, builder.build());
    }
}
