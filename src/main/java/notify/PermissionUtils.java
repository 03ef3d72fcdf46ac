package notify;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The notification permission (Android 13+).
 */
public final class PermissionUtils {
    public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /** 0 when notifications are allowed. */
    public static int check(Context context) {
        return ContextCompat.checkSelfPermission(context, POST_NOTIFICATIONS);
    }

    /** True once the user has turned the request down, so it is not asked again. */
    public static boolean isSkipped(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, POST_NOTIFICATIONS);
    }
}
