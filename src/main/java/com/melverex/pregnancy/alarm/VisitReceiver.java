/*
 * Posts a high-priority reminder notification for a scheduled visit when its broadcast arrives,
 * reading the title, request code, doctor and visit time from the intent extras. Tapping the
 * notification opens VisitActivity through a PendingIntent. On Android O and later the
 * notification goes through a visits channel, which is created on every receipt. The request code
 * is both the PendingIntent request code and the notification id, so each visit needs its own code
 * to keep its notification separate.
 */
package com.melverex.pregnancy.alarm;

import android.app.Notification;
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
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.melverex.pregnancy.R;
import com.melverex.pregnancy.activities.VisitActivity;
import com.melverex.pregnancy.utils.Utils;

public class VisitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("visit_title");
        // A missing code falls back to 0, so all broadcasts without one share notification id 0
        // and overwrite one another.
        int reqCode = intent.getIntExtra("req_visit_code", 0);
        String doctor = intent.getStringExtra("visit_doctor");
        long date = intent.getLongExtra("visit_date", 0);

        Intent i = new Intent(context, VisitActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pi;
        // FLAG_IMMUTABLE is only added from API 23 (M), where the flag exists. FLAG_UPDATE_CURRENT
        // keeps an existing PendingIntent with the same request code but refreshes its extras.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            pi = PendingIntent.getActivity(context, reqCode, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            pi = PendingIntent.getActivity(context, reqCode, i, PendingIntent.FLAG_UPDATE_CURRENT);

        Resources res = context.getResources();
        String desc = res.getString(R.string.visit);
        String channelDescription = res.getString(R.string.visits_decription_channel);
        String channelName = res.getString(R.string.title_visits);

        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "com.melverex.pregnancy.visits";
        // Channels exist only from API 26 (O). Below that, the builder's priority and sound
        // settings apply instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel nc = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            nc.setDescription(channelDescription);
            nc.enableLights(true);
            nc.setLightColor(Color.BLUE);
            nc.enableVibration(true);
            // Values alternate off and on durations in milliseconds, starting with a 100 ms delay.
            nc.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            nc.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            nm.createNotificationChannel(nc);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(desc + ": " + Utils.getTime(date) + ", " + doctor)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setTicker(title)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setAutoCancel(true)
                .setContentIntent(pi);
        Notification notification = builder.build();
        // Because reqCode is reused as the id, a later broadcast with the same code replaces this
        // notification instead of adding a second one.
        nm.notify(reqCode, notification);

    }
}
