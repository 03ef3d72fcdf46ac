package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's own screen, animation and file helpers.
 */
public final class ScreenUtils {
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** dp to px, rounded. */
    public static int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /** dp to px. */
    public static float dpToPxFloat(float dp) {
        return dp * metrics().density;
    }

    /** Screen width in px. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** Screen height in px. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Screen density in dpi. */
    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    /** Scale from {@code from} to {@code to} on both axes around the centre. */
    public static ScaleAnimation scaleAnimation(long duration, float from, float to) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        return animation;
    }

    /** Fade from alpha {@code from} to {@code to}. */
    public static AlphaAnimation alphaAnimation(long duration, float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        return animation;
    }

    /** The 3D data file of a model: pc_three/<name>/<name><suffix> under the storage root. */
    public static File getThreeDFile(Context context, String name, String suffix) {
        File dir = new File(app.storage.FileUtils.getRootDir() + "/pc_three/" + name);
        dir.mkdirs();
        return new File(dir, name + suffix);
    }

    /** A raw resource read as text. */
    public static String readRawText(Context context, int rawRes) {
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
