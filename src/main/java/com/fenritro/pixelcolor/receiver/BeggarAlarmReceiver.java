/*
 * Builds and posts a reminder notification when the broadcast arrives. An optional "index" int
 * extra picks the title, and the notification context and manager come from the shared scheduler
 * in AppComponents. Tapping the notification starts SplashActivity through a PendingIntent. The
 * body text and icons are fixed, and the notification goes out on the "PIXEL_COLORING_CHANNEL"
 * channel with id 100.
 */
package com.fenritro.pixelcolor.receiver;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import coloring.AppComponents;
import coloring.NotificationHelper;
import coloring.ReminderScheduler;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.fenritro.pixelcolor.activity.SplashActivity;
import com.fenritro.pixelcolor.application.MainApplication;

public class BeggarAlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        long[] intervals = ReminderScheduler.OFFSETS;
        ReminderScheduler s = AppComponents.scheduler;
        s.getClass();
        // -1 stands when the intent has no extras or no "index" key, and it falls into the
        // non-zero title branch below.
        int index = -1;  // 默认值

        Bundle extras = intent.getExtras();
        if (extras != null) {
            index = extras.getInt("index", -1);  // 第二个参数是默认值
        }
        NotificationHelper notificationHelper = s.notifications;
        notificationHelper.getClass();
        Intent launchIntent = new Intent(notificationHelper.context, SplashActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context, which has no task
        // of its own; CLEAR_TASK makes the splash screen the root of a fresh task.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is passed
        // there; older versions use FLAG_UPDATE_CURRENT so an existing PendingIntent with request
        // code 100 is refreshed with this intent.
        if (Build.VERSION.SDK_INT >= 31) {
            pi = PendingIntent.getActivity(notificationHelper.context, 100, launchIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getActivity(notificationHelper.context, 100, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder c = new NotificationCompat.Builder(notificationHelper.context, "PIXEL_COLORING_CHANNEL");

        // Index 0 gets its own title; any other value, such as 1, 2 or the default -1, gets the
        // other one.
        if (index != 0) {
            c.setContentTitle(notificationHelper.context.getString(2131886130));
        } else {
            c.setContentTitle(notificationHelper.context.getString(2131886129));
        }

        c.setContentText(notificationHelper.context.getString(2131886128));
        c.setContentIntent(pi);
        // Auto-cancel dismisses the notification once the user taps it and the content intent
        // fires.
        c.setAutoCancel(true);
        c.setSmallIcon(2131623937);
        // The large icon resource is chosen by API level, with a split at 26.
        if (Build.VERSION.SDK_INT >= 26) {
            c.setLargeIcon(BitmapFactory.decodeResource(MainApplication.instance.getResources(), 2131165437));
        } else {
            c.setLargeIcon(BitmapFactory.decodeResource(MainApplication.instance.getResources(), 2131623936));
        }
        Notification build = c.build();
        NotificationManagerCompat channelHelper = notificationHelper.channelHelper;
        channelHelper.getClass();
        // Tag null and id 100, so each alarm replaces the previous notification instead of
        // stacking another one.
        channelHelper.notify(null, 100, build);
    }
}
