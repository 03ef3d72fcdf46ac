package util;

/**
 * The app's string and path helpers (R8 outlined them into several holder classes; this is the one
 * copy, the other StringUtils names point here).
 */
public final class StringUtils {
    /** The prefix followed by the value (the data-binding mapper's error texts). */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    /** The number between prefix and suffix, e.g. "Complete 3 more\nartworks" (album unlock texts). */
    public static String format(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** Stores an int in the preferences. */
    public static void putInt(android.content.SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** Checks that a value read from a list is present (EditSurfaceView's cell probe). */
    public static void validate(Object value) {
        java.util.Objects.requireNonNull(value);
    }

    /** The fragment's string argument under key followed by suffix, e.g. "cat_watermark.png" (finish screen share files). */
    public static String argumentWithSuffix(androidx.fragment.app.Fragment fragment, String key, StringBuilder sb, String suffix) {
        return sb.append(fragment.getArguments().getString(key)).append(suffix).toString();
    }

    /** The owner's view model of the given class. */
    public static Object getViewModel(androidx.lifecycle.ViewModelStoreOwner owner, Class cls) {
        return new androidx.lifecycle.ViewModelProvider(owner).get(cls);
    }

    /** Appends the storage root and then sub, e.g. "/pc_thumbnail/"; the caller adds the file name. */
    public static StringBuilder appendPath(StringBuilder sb, String sub) {
        return sb.append(app.storage.FileUtils.getRootDir()).append(sub);
    }

    /** A failure while subscribing, as RxJava's subscribe reports it: handed to its error handler and
     *  returned as a NullPointerException with the message and the cause (EditTestFragment's loads). */
    public static NullPointerException wrapFailure(Throwable error, String message, Throwable cause) {
        io.reactivex.exceptions.Exceptions.throwIfFatal(error);
        io.reactivex.plugins.RxJavaPlugins.onError(error);
        NullPointerException npe = new NullPointerException(message);
        npe.initCause(cause);
        return npe;
    }
}
