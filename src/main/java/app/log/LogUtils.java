package app.log;

import android.util.Log;

/**
 * The app's debug log.
 */
public final class LogUtils {
    /** Writes the value to the debug log. */
    public static void log(Object value) {
        Log.d("PixelColor", String.valueOf(value));
    }
}
