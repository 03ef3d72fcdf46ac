/*
 * Static one-line wrappers that forward their arguments unchanged to Outline, ShapeDrawable and
 * MediaDescription.Builder setters.
 */
package app.pixelcolor.ui2;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.drawable.ShapeDrawable;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;

public abstract class PlatformCompat {
    public static void setTransparent(Outline outline) {
        // An alpha of 0 marks the outline as fully transparent.
        outline.setAlpha(0.0F);
    }

    public static void setRoundRect(Outline outline, int width, int height, float radius) {
        // The rounded rectangle starts at 0,0 and spans the full width and height given.
        outline.setRoundRect(0, 0, width, height, radius);
    }

    public static void tintWhite(ShapeDrawable imageDrawable) {
        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
        imageDrawable.setTint(-1);

    }

    public static void setIconBitmap(MediaDescription.Builder builder, Bitmap bmp) {
        builder.setIconBitmap(bmp);
    }

    public static void setIconUri(MediaDescription.Builder builder, Uri iconUri) {
        builder.setIconUri(iconUri);
    }

    public static void setExtras(MediaDescription.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setSubtitle(MediaDescription.Builder builder, CharSequence subTitle) {
        builder.setSubtitle(subTitle);
    }

    public static void setMediaId(MediaDescription.Builder builder, String mediaId) {
        builder.setMediaId(mediaId);
    }

}
