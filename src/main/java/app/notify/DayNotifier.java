/*
 * Builds and posts one daily-tip notification for a given day. On Android 8+ it registers the tips
 * channel on every call, then wraps a back stack ending in DayActivity into a PendingIntent keyed
 * by reqCode. The notification shows the title and the category text and is posted under an id
 * derived from the day number. On Android 13+ the call returns without posting when
 * POST_NOTIFICATIONS is not granted.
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
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.DayActivity;

public abstract class DayNotifier {

    public static void showDayNotification(Context context,
                                           String title,
                                           int reqCode,
                                           int dayStart,
                                           String category) {

        Log.d("DAY_NOTIFICATION_TAG","show: building notification for day=" + dayStart + ", reqCode=" + reqCode);
        
        // 1. Notification channel for Android 8+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registering a channel id that already exists does not create a second channel, so
            // running this on each call only keeps the one channel in place.
            NotificationChannel monthChannel = new NotificationChannel(
                    "com.example.pregnancy.days",
                    "Daily Tips",
                    NotificationManager.IMPORTANCE_DEFAULT);
            
            monthChannel.enableVibration(true);
            
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(monthChannel);
                Log.d("DAY_NOTIFICATION_TAG","createChannel: channel created/updated id=com.example.pregnancy.days");
            }
        }

        // 2. Create an intent to open dayActivity and pass dayNumber
        Intent toDay = new Intent(context, DayActivity.class);
        // The day number reaches DayActivity only through this extra key.
        toDay.putExtra("extra_position_day", dayStart);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // addParentStack adds the parents declared for MainActivity, then MainActivity and the day
        // screen follow, so back from the day screen lands on the main screen rather than closing
        // the task.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(new Intent(context, MainActivity.class));
        stackBuilder.addNextIntent(toDay);

        // Under FLAG_UPDATE_CURRENT, an existing PendingIntent with the same reqCode gets its
        // extras overwritten, so distinct days need distinct reqCodes to keep their own targets.
        // FLAG_IMMUTABLE is required on Android 12+.
        PendingIntent contentIntent = stackBuilder.getPendingIntent(
                reqCode,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // 3. Create and configure the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.example.pregnancy.days")
                .setSmallIcon(R.drawable.ic_noti)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon))
                .setContentTitle(title)
                .setContentText(category)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(category))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // 4. Sending a notification (with runtime permission check for Android 13+)
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The check runs after the builder is done, so on denial the built notification is
            // simply dropped and only a warning is logged.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.w("DAY_NOTIFICATION_TAG","show: POST_NOTIFICATIONS permission denied, notification not displayed");
                return;
            }
        }
        // Posting the same day again reuses the id and replaces the earlier notification; for
        // example day 120 gives id 10120.
        int notificationId = dayStart + 10000;
        manager.notify(notificationId, builder.build());
        Log.i("DAY_NOTIFICATION_TAG","show: DISPLAYED notificationId=" + notificationId + ", channel=com.example.pregnancy.days, title=\"" + title + "\", day=" + dayStart);
    }

}
