/*
 * Holds the app context, the alarm manager, a private preferences file and the notification
 * helper, plus a table of day offsets converted to milliseconds.
 */
package coloring;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenritro.pixelcolor.application.MainApplication;

public final class ReminderScheduler {
    public final Context context;
    public final AlarmManager alarmManager;
    public final SharedPreferences prefs;
    public final NotificationHelper notifications;
    public static final long[] OFFSETS = new long[6];

    static {
        // Each day count is multiplied by 86,400,000 ms: index 5 (13 days) becomes 1,123,200,000
        // and index 0 stays zero.
        int[] days = {0, 1, 2, 3, 6, 13};
        for (int i = 0; i < 6; i++) {
            OFFSETS[i] = (long) days[i] * 24 * 60 * 60 * 1000;
        }
    }

    public ReminderScheduler(NotificationHelper notifications) {
        this.context = MainApplication.instance;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.prefs = context.getSharedPreferences("Beggar", Context.MODE_PRIVATE);
        this.notifications = notifications;
    }
}
