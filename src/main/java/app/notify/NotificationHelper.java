/*
 * Posts a notification for one pregnancy week that opens MainActivity when it is tapped. On
 * Android 8.0 and later, it first registers the high-importance channel that the builder posts to.
 * The tap action is built through a TaskStackBuilder, so MainActivity opens with its declared
 * parent stack. On Android 13 and later, nothing is posted unless POST_NOTIFICATIONS has been
 * granted.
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

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;

public abstract class NotificationHelper {

    public static void showNotification(Context context, int req_code, String weekTitle, String weekDescription) {

        // Channel for Android 8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "com.example.pregnancy.weeks",
                    "Weeks Channel",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Weekly pregnancy updates");
            channel.enableVibration(true);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // This runs on every call, and creating a channel whose ID already exists does not
                // reset its importance or the user's settings for it.
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Intent to open app
        androidx.core.app.TaskStackBuilder stackBuilder = androidx.core.app.TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(new Intent(context, MainActivity.class));
        // The caller's request code keeps one PendingIntent per code. FLAG_UPDATE_CURRENT
        // refreshes an existing intent that has the same code, and FLAG_IMMUTABLE is required when
        // targeting Android 12 and later.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(req_code, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // This channel ID must match the one registered above; otherwise, on Android 8.0 and
        // later, the notification has no channel to appear in.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.example.pregnancy.weeks")
                .setSmallIcon(R.drawable.baseline_pregnant_woman_white_24)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                .setContentTitle(weekTitle)
                .setContentText(weekDescription)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(weekDescription))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH);

        // PRIORITY_HIGH only matters below Android 8.0, where channel importance does not apply.
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Permission not granted, do not post
                return;
            }
        }

        int notificationId = req_code; // the request code doubles as the notification ID
        // Posting again with the same request code replaces the earlier notification that has that
        // ID instead of adding a second one.
        notificationManager.notify(notificationId, builder.build());
    }

}
