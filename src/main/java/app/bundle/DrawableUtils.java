package app.bundle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Foreground for picture cards: the theme's selectable-item background (a ripple).
 */
public final class DrawableUtils {
    public static Drawable createForeground(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[] { android.R.attr.selectableItemBackground });
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        return drawable;
    }
}
