/*
 * Result callback that sets the given image view to GONE once a resource is ready. Both the mode 0
 * branch and the default cast the resource to Drawable before hiding the view, so a result that is
 * not a Drawable throws and the view stays visible.
 */
package app.pixelcolor.ui;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import app.callback.ResourceCallback;

public final class ImageHideListener implements ResourceCallback {
    public final int mode;
    public final AppCompatImageView view;

    public ImageHideListener(AppCompatImageView appCompatImageView, int i) {
        this.mode = i;
        this.view = appCompatImageView;
    }

    @Override
    public final void onResourceReady(Object obj) {
        switch (this.mode) {
            case 0: {
                Drawable drawable = (Drawable) obj;
                this.view.setVisibility(8);
                return;
            }
            default: {
                Drawable drawable = (Drawable) obj;
                this.view.setVisibility(8);
                return;
            }
        }
    }
}
