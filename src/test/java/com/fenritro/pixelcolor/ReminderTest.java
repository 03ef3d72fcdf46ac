/*
 * Checks the reminder flow under Robolectric. The high-importance channel must already exist when
 * the test starts, because the application creates it. Pausing and stopping MainActivity must then
 * store a 19:00 start time in shared preferences and schedule wake-up alarms. Firing those alarms
 * and idling the main looper must post one notification, id 100, whose tap opens SplashActivity.
 * The alarm checks expect the shadow AlarmManager's list to hold the alarms in the order of their
 * index extra.
 */
package com.fenritro.pixelcolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.activity.SplashActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

/** Leaving the main screen sets six reminders from the next 19:00; each shows a notification that opens the splash. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * One day in milliseconds, 86,400,000, declared long so that start + days[i] * DAY is computed
     * in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void stopSchedulesSixRemindersAndEachPostsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm.getNotificationChannel("PIXEL_COLORING_CHANNEL");
        assertNotNull("channel made by MainApplication.onCreate", channel);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The reminders are expected after onStop, so the controller goes through pause and stop
        // before preferences and alarms are read.
        controller.pause().stop();

        // A missing key reads as 0, which is 1970, so the 19:00 and future checks below fail
        // rather than throw.
        long start = app.getSharedPreferences("Beggar", Context.MODE_PRIVATE).getLong("StartTime", 0);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        assertEquals(19, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, c.get(Calendar.MINUTE));
        // The start must be the next 19:00 still ahead: stopping at 20:30 gives 19:00 the next
        // day, and stopping at 10:00 gives 19:00 the same day.
        assertTrue(start > System.currentTimeMillis());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(6, scheduled.size());
        // Offsets in days from the start for indices 0 to 5; for example, index 5 fires 13 ×
        // 86,400,000 ms after the first reminder.
        int[] days = {0, 1, 2, 3, 6, 13};
        for (int i = 0; i < 6; i++) {
            ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(i);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(start + days[i] * DAY, alarm.getTriggerAtMs());
            // The default of -1 makes a missing index extra fail the comparison with i.
            assertEquals(i, shadowOf(alarm.operation).getSavedIntent().getIntExtra("index", -1));
        }

        // stopping again replaces the six alarms instead of adding more
        controller.restart().resume().pause().stop();
        // The copy fixes the six alarms so that get(0) and get(3) below refer to the same entries
        // even after one has fired.
        scheduled = new java.util.ArrayList<>(alarms.getScheduledAlarms());
        assertEquals(6, scheduled.size());

        // the first reminder: its own title, the shared text
        alarms.fireAlarm(scheduled.get(0));
        // Idling the main looper lets the alarm's receiver run before the notification is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(nm).getNotification(null, 100);
        assertNotNull(n);
        assertEquals("PIXEL_COLORING_CHANNEL", n.getChannelId());
        assertEquals(app.getString(2131886129), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(2131886128), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Auto-cancel means that tapping the notification also removes it.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // tapping it opens the splash screen in a new cleared task
        ShadowPendingIntent tap = shadowOf(n.contentIntent);
        assertTrue(tap.isActivityIntent());
        Intent open = tap.getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, open.getFlags());

        // a later reminder replaces it with the other title
        alarms.fireAlarm(scheduled.get(3));
        // Index 3 posts under the same null tag and id 100, so the manager still holds one
        // notification; its title is a different string from index 0's.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).size());
        n = shadowOf(nm).getNotification(null, 100);
        assertEquals(app.getString(2131886130), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        controller.destroy();
    }
}
