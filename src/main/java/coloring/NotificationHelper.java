/*
 * Holds the application context, the system notification manager and a compat manager, and
 * registers one notification channel on API 26 and later. Below API 26, createChannel does
 * nothing. The constructor reads MainApplication.instance, so that must be set before
 * construction.
 */
package coloring;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.application.MainApplication;

public final class NotificationHelper {
    public final Context context;
    public final NotificationManager notificationManager;
    public final NotificationManagerCompat channelHelper;
    private static final String CHANNEL_ID = "PIXEL_COLORING_CHANNEL";

    /**
     * Returns the instance held in BottomViewCallback.INSTANCE instead of building a new one.
     */
    public static NotificationHelper getInstance() {
        return BottomViewCallback.INSTANCE;
    }

    public NotificationHelper() {
        this.context = MainApplication.instance;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.channelHelper = NotificationManagerCompat.from(context);
    }

    public final void createChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            final NotificationManager manager = notificationManager;
            // An existing channel with this id is left as it is, so repeated calls do not re-apply
            // the settings below.
            if (manager.getNotificationChannel(CHANNEL_ID) != null) {
                return;
            }

            final Context ctx = context;
            CharSequence name = ctx.getString(R.string.channel_name);
            String description = ctx.getString(R.string.channel_description);

            final NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    name,
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            channel.setDescription(description);
            // The channel is built with default importance and raised to high before registration,
            // so it is registered with high importance.
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);

            manager.createNotificationChannel(channel);
        }
    }
}
