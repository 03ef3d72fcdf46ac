package store;

/**
 * The permissions the app has asked for at run time; PermissionChecker holds the one instance
 * (FinishFragment reads it before it looks at a permission result).
 */
public final class PermissionMap {
}
