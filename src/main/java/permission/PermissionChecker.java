package permission;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import store.PermissionMap;

/**
 * Checks run-time permissions before a screen uses them (the finish screens' gallery save).
 */
public final class PermissionChecker {
    public static final PermissionMap permissionMap = new PermissionMap();

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
                return false;
            }
        }
        return true;
    }
}
