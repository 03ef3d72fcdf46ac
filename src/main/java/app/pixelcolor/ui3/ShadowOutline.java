/*
 * Builds a view's shadow outline from its background's bounds, without any offset. Corners are
 * rounded by a dp radius when that radius is positive. Both scale factors are 1.0, so the growth
 * term in getOutline is zero and the outline matches the background bounds.
 */
package app.pixelcolor.ui3;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import app.util.ScreenUtils;

public final class ShadowOutline extends ViewOutlineProvider {
    public final int cornerRadius;
    public final float scaleX;
    public final float scaleY;

    public ShadowOutline(int i) {
        super();

        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.cornerRadius = i;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        // The view must have a background, since the bounds are copied from it.
        view.getBackground().copyBounds(rect);
        rect.set((int) (rect.left - ((((rect.right - rect.left) * this.scaleX) / 2.0f) - ((rect.right - rect.left) / 2.0f))),
                (int) (rect.top - ((((rect.bottom - rect.top) * this.scaleY) / 2.0f) - ((rect.bottom - rect.top) / 2.0f))),
                (int) (((((rect.right - rect.left) * this.scaleX) / 2.0f) - ((rect.right - rect.left) / 2.0f)) + rect.right),
                (int) (((((rect.bottom - rect.top) * this.scaleY) / 2.0f) - ((rect.bottom - rect.top) / 2.0f)) + rect.bottom));
        if (this.cornerRadius > 0) {
            outline.setRoundRect(rect, ScreenUtils.dpToPx(this.cornerRadius));
        } else {
            outline.setRect(rect);
        }
    }
}
