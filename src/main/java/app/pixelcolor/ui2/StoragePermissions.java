/*
 * Holds two permission arrays with the same two entries, write then read external storage, of
 * which FinishClickListener2 checks and requests the backup array below API 33.
 */
package app.pixelcolor.ui2;

public abstract class StoragePermissions {
    public static final String[] storagePermissions;
    public static final String[] storagePermissionsBackup;

    static {
        storagePermissions = new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" };
        storagePermissionsBackup = new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" };
    }
}
