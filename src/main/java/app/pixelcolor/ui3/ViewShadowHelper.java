/*
 * Gives a view group an elevation shadow. On API 28 and later the outline is offset and the shadow
 * is coloured; on API 21 to 27 it is a plain rounded outline; below 21 the view is left unchanged.
 */
package app.pixelcolor.ui3;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;
import app.util.ScreenUtils;

public abstract class ViewShadowHelper {
    static {
        new Handler();
    }

    /**
     * i is the elevation in dp and is skipped when 0 or less. i2 is the corner radius in dp and i3
     * the vertical shadow offset in dp. str and str2 go to Color.parseColor, which throws on a
     * string it cannot parse.
     */
    public static void applyShadow(ViewGroup viewGroup, int i, int i2, int i3, final String str, final String str2) {
        if (Build.VERSION.SDK_INT >= 28) {
            if (i > 0) {
                viewGroup.setElevation(ScreenUtils.dpToPx(i));
            }
            viewGroup.setOutlineProvider(new RoundedShadowOutline(i3, i2));

            viewGroup.setOutlineSpotShadowColor(Color.parseColor(str));
            viewGroup.setOutlineAmbientShadowColor(Color.parseColor(str2));
            viewGroup.invalidateOutline();
            return;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // Set standard shadow
            if (i > 0) {
                viewGroup.setElevation(ScreenUtils.dpToPx(i));
            }

            viewGroup.setOutlineProvider(new ShadowOutline(i2));
            viewGroup.invalidateOutline();
        }
    }

}
