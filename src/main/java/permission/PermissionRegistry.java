package permission;

import android.content.Context;

import java.util.ArrayList;

/**
 * Runtime-permission bookkeeping: the application context used to check permissions (set once by
 * MainApplication) and the requests waiting for their result.
 */
public final class PermissionRegistry {
    public static Context context;
    public static final ArrayList<PermissionRequest> requests = new ArrayList<>();
}
