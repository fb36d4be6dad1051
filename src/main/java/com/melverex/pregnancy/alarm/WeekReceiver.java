/*
 * Shows a weekly notification when its broadcast fires, taking the title, body text and request
 * code from intent extras and opening MainActivity when tapped. It uses an immutable PendingIntent
 * on API 23 and later and a high-importance channel on API 26 and later. The request code is
 * reused as the notification id, so each code keeps a single notification slot that later
 * broadcasts replace.
 */
package com.melverex.pregnancy.alarm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.melverex.pregnancy.MainActivity;
import com.melverex.pregnancy.R;

public class WeekReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String week_title = intent.getStringExtra("week_title");
        int reqCode = intent.getIntExtra("req_code", 0);
        String week_desc = intent.getStringExtra("week_description");

        Intent i = new Intent(context, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi;
        // Different request codes keep the PendingIntents for different weeks distinct, while a
        // repeated code reuses and updates the existing one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pi = PendingIntent.getActivity(context, reqCode, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            pi = PendingIntent.getActivity(context, reqCode, i, PendingIntent.FLAG_UPDATE_CURRENT);

        Resources res = context.getResources();
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "com.melverex.pregnancy.weeks";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel nc = new NotificationChannel(channelId, "Weeks Channel", NotificationManager.IMPORTANCE_HIGH);
            nc.setDescription("Description");
            nc.enableLights(true);
            nc.setLightColor(Color.RED);
            nc.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            nc.enableVibration(true);
            // When no NotificationManager is returned, both channel creation and posting are
            // skipped and the broadcast ends without a notification.
            if(nm != null)
                nm.createNotificationChannel(nc);
        }

        // DEFAULT_ALL requests the default sound, vibration and lights, which matters before O,
        // where no channel supplies them.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(week_title)
                .setContentText(week_desc)
                .setSmallIcon(R.drawable.ic_week_notification)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        if(nm != null)
            nm.notify(reqCode, builder.build());

    }
}
