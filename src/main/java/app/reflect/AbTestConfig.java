package app.reflect;

import android.os.Build;

/**
 * The app's A/B-test settings and device facts (R8 merged them into one holder; this is the one
 * copy). No test service is reached, so every install is in bucket "B".
 */
public final class AbTestConfig {
    /** The A/B bucket of this install. */
    public static String getGroup() {
        return "B";
    }

    /** The bucket the catalogue's group ids were assigned under. */
    public static String getTestGroup() {
        return getGroup();
    }

    /** The catalogue scheme of this install: from 4 on, groups are matched by their names. */
    public static int getTestVersion() {
        return 4;
    }

    /** The device's SDK level. */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
