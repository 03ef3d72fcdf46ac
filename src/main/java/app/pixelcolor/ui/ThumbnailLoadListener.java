/*
 * Result callback for album-detail thumbnails loaded by IconListAdapter. The adapter passes mode 0
 * for a locally cached file and mode 1 for a remote load, and both branches behave the same. The
 * label is only ever made visible here, never hidden.
 */
package app.pixelcolor.ui;

import app.binding.AbstractFrameBinding;

import android.graphics.drawable.Drawable;

import com.fenritro.pixelcolor.bean.AlbumDetailIcon;

import app.callback.ResourceCallback;

// Hides the loading placeholder once the thumbnail is ready; shadow icons also show their label.
public final class ThumbnailLoadListener implements ResourceCallback {
    public final int mode;
    public final AbstractFrameBinding binding;
    /**
     * isShadow is read when the resource arrives, not at construction. Non-shadow icons keep the
     * label state the adapter set, which for them is GONE.
     */
    public final AlbumDetailIcon icon;

    public ThumbnailLoadListener(AbstractFrameBinding abstractFrameBinding, AlbumDetailIcon albumDetailIcon, int i) {
        this.mode = i;
        this.binding = abstractFrameBinding;
        this.icon = albumDetailIcon;
    }

    @Override
    public final void onResourceReady(Object obj) {
        switch (this.mode) {
            case 0: {
                Drawable drawable = (Drawable) obj;
                AbstractFrameBinding abstractFrameBinding = this.binding;
                abstractFrameBinding.fourthIcon.setVisibility(8);
                if (this.icon.isShadow) {
                    abstractFrameBinding.label.setVisibility(0);
                    return;
                }
                return;
            }
            default: {
                Drawable drawable = (Drawable) obj;
                AbstractFrameBinding abstractFrameBinding = this.binding;
                abstractFrameBinding.fourthIcon.setVisibility(8);
                if (this.icon.isShadow) {
                    abstractFrameBinding.label.setVisibility(0);
                    return;
                }
                return;
            }
        }
    }
}
