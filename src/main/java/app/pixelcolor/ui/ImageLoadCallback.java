/*
 * Load callback that the list adapters attach to each cover or thumbnail image request; once the
 * resource arrives it hides the row's bottomIcon, which holds the animated GIF placeholder shown
 * while loading.
 */
package app.pixelcolor.ui;

import app.binding.AnimationBinding;

import android.graphics.drawable.Drawable;

public final class ImageLoadCallback implements app.callback.ResourceCallback {
    /**
     * Adapters pass 0 to 3 for their different request paths, but every branch does the same
     * thing, so the value does not change the outcome.
     */
    public final int index;
    public final AnimationBinding binding;

    public ImageLoadCallback(AnimationBinding animationBinding, int index) {
        this.index = index;
        this.binding = animationBinding;
    }

    @Override
    public final void onResourceReady(Object resource) {
        // Each branch first casts the resource to Drawable, so a resource of another type fails
        // with ClassCastException before the view is touched.
        switch (this.index) {
            case 0:
                Drawable drawable = (Drawable) resource;
                this.binding.bottomIcon.setVisibility(8);
                return;
            case 1:
                Drawable drawable2 = (Drawable) resource;
                this.binding.bottomIcon.setVisibility(8);
                return;
            case 2:
                Drawable drawable3 = (Drawable) resource;
                this.binding.bottomIcon.setVisibility(8);
                return;
            case 3:
                Drawable drawable4 = (Drawable) resource;
                this.binding.bottomIcon.setVisibility(8);
                return;
            case 4:
                Drawable drawable5 = (Drawable) resource;
                this.binding.bottomIcon.setVisibility(8);
                return;
            default:
                Drawable drawable6 = (Drawable) resource;
                this.binding.bottomIcon.setVisibility(8);
                return;
        }
    }
}
