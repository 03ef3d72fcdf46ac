/*
 * Hides a grid item's center loading icon once an image resource arrives. IconListAdapter sets it
 * as the callback of its album cover requests, passing mode 0 when the cover is read from the
 * local thumbnail folder and mode 1 when it is fetched remotely. Every mode does the same thing.
 */
package app.pixelcolor.ui;

import app.binding.GridContentBinding;

import android.graphics.drawable.Drawable;

import app.callback.ResourceCallback;

public final class AlbumHideListener implements ResourceCallback {
    public final int mode;
    public final GridContentBinding binding;

    public AlbumHideListener(GridContentBinding gridContentBinding, int i) {
        this.mode = i;
        this.binding = gridContentBinding;
    }

    @Override
    public final void onResourceReady(Object obj) {
        switch (this.mode) {
            case 0: {
                // The cast comes first, so a resource that is not a Drawable throws
                // ClassCastException and centerIcon stays visible.
                Drawable drawable = (Drawable) obj;
                this.binding.centerIcon.setVisibility(8);
                return;
            }
            case 1: {
                Drawable drawable = (Drawable) obj;
                this.binding.centerIcon.setVisibility(8);
                return;
            }
            case 2: {
                Drawable drawable = (Drawable) obj;
                this.binding.centerIcon.setVisibility(8);
                return;
            }
            case 3: {
                Drawable drawable = (Drawable) obj;
                this.binding.centerIcon.setVisibility(8);
                return;
            }
            case 4: {
                Drawable drawable = (Drawable) obj;
                this.binding.centerIcon.setVisibility(8);
                return;
            }
            default: {
                Drawable drawable = (Drawable) obj;
                this.binding.centerIcon.setVisibility(8);
                return;
            }
        }
    }
}
