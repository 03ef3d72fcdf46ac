/*
 * Builds a view's shadow outline from its background's bounds, shifted by a vertical offset in dp
 * and rounded by a corner radius in dp. The bounds are scaled about their centre first; with both
 * scales fixed at 1.0 the size stays unchanged.
 */
package app.pixelcolor.ui3;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import app.util.ScreenUtils;

public final class RoundedShadowOutline extends ViewOutlineProvider {
    public final int offsetX;
    public final int offsetY;
    public final int cornerRadius;
    public final float scaleX;
    public final float scaleY;

    /**
     * The first argument is the vertical offset in dp and the second is the corner radius in dp;
     * the horizontal offset is always 0.
     */
    public RoundedShadowOutline(int i, int i2) {
        super();

        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.offsetX = 0;
        this.offsetY = i;
        this.cornerRadius = i2;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getBackground().copyBounds(rect);
        // Each edge moves out by half of size times scale minus half of size. A 200-pixel-wide box
        // at scale 1.2 would widen by 20 on each side.
        rect.set((int) (rect.left - ((((rect.right - rect.left) * this.scaleX) / 2.0f) - ((rect.right - rect.left) / 2.0f))),
                (int) (rect.top - ((((rect.bottom - rect.top) * this.scaleY) / 2.0f) - ((rect.bottom - rect.top) / 2.0f))),
                (int) (((((rect.right - rect.left) * this.scaleX) / 2.0f) - ((rect.right - rect.left) / 2.0f)) + rect.right),
                (int) (((((rect.bottom - rect.top) * this.scaleY) / 2.0f) - ((rect.bottom - rect.top) / 2.0f)) + rect.bottom));
        rect.offset(ScreenUtils.dpToPx(this.offsetX), ScreenUtils.dpToPx(this.offsetY));
        // A radius of 0 or less gives a square-cornered outline.
        if (this.cornerRadius > 0) {
            outline.setRoundRect(rect, ScreenUtils.dpToPx(this.cornerRadius));
        } else {
            outline.setRect(rect);
        }
    }
}
