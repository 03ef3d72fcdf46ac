/*
 * Keeps a folder path and a map of Lottie image assets keyed by id, and replaces the bitmap of one
 * asset on request. The constructor takes the context from the drawable callback when that
 * callback is a View; otherwise it logs a warning and keeps an empty map with no context.
 * updateBitmap edits assets under one lock shared by every instance.
 */
package app.lottie;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.utils.Logger;

public final class ImageAssetManager {
    public static final Object bitmapLock = new Object();
    public final String imageFolder;

    public final Map imageAssets;

    public final Context context;

    public ImageAssetDelegate imageAssetDelegate;

    public ImageAssetManager(Drawable.Callback callback, String imageFolder, ImageAssetDelegate imageAssetDelegate, Map<String, LottieImageAsset> images) {
        // Adds a trailing slash when one is missing: "images" becomes "images/", "images/" is kept
        // as is, and null stays null.
        if (!TextUtils.isEmpty(imageFolder) && imageFolder.charAt(imageFolder.length() - 1) != '/') {
            imageFolder = imageFolder.concat("/");
        }
        this.imageFolder = imageFolder;
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            this.imageAssets = new HashMap();
            this.context = null;
            return;
        }
        this.context = ((View) callback).getContext();
        this.imageAssets = images;
        this.imageAssetDelegate = imageAssetDelegate;
    }

    public final void updateBitmap(String id, Bitmap bitmap) {
        synchronized (bitmapLock) {
            // The id must be in the map. An absent id yields null, and setBitmap then throws
            // NullPointerException.
            LottieImageAsset bitmapRequest = (LottieImageAsset) this.imageAssets.get(id);
            bitmapRequest.setBitmap(bitmap);
        }
    }

}
