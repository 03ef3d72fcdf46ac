/*
 * Supplies bitmaps for a Lottie animation's image assets by decoding files from a directory given
 * at construction. Each time Lottie asks for an asset, fetchBitmap joins the directory, the
 * platform separator and the asset's file name. It then decodes that file with options that tag
 * the bitmap with the screen's density. The six numbered modes and the default all build the same
 * options and path.
 */
package app.pixelcolor.ui;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import app.util.ScreenUtils;

// Loads animation image assets from a folder on disk.
public final class FileBitmapDecoder implements ImageAssetDelegate {
    public final int mode;
    /**
     * Directory that holds the image files, given without a trailing separator because
     * File.separator is inserted before each name. For example, a path of /data/anim and an asset
     * named img_0.png give /data/anim/img_0.png.
     */
    public final String path;

    public FileBitmapDecoder(String str, int i) {
        this.mode = i;
        this.path = str;
    }

    @Override
    public final Bitmap fetchBitmap(LottieImageAsset asset) {
        switch (this.mode) {
            case 0: {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // BitmapFactory tags the decoded bitmap with inDensity as its density. Setting
                // that to the screen's dpi makes each asset count as drawn for this device when it
                // is drawn.
                options.inScaled = true;
                options.inDensity = ScreenUtils.getDensityDpi();
                // decodeFile returns null when the file is missing or cannot be decoded, and that
                // null is passed straight back to Lottie as the asset's bitmap.
                return BitmapFactory.decodeFile(this.path + File.separator + asset.getFileName(), options);
            }
            case 1: {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                options.inDensity = ScreenUtils.getDensityDpi();
                return BitmapFactory.decodeFile(this.path + File.separator + asset.getFileName(), options);
            }
            case 2: {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                options.inDensity = ScreenUtils.getDensityDpi();
                return BitmapFactory.decodeFile(this.path + File.separator + asset.getFileName(), options);
            }
            case 3: {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                options.inDensity = ScreenUtils.getDensityDpi();
                return BitmapFactory.decodeFile(this.path + File.separator + asset.getFileName(), options);
            }
            case 4: {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                options.inDensity = ScreenUtils.getDensityDpi();
                return BitmapFactory.decodeFile(this.path + File.separator + asset.getFileName(), options);
            }
            case 5: {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                options.inDensity = ScreenUtils.getDensityDpi();
                return BitmapFactory.decodeFile(this.path + File.separator + asset.getFileName(), options);
            }
            default: {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                options.inDensity = ScreenUtils.getDensityDpi();
                return BitmapFactory.decodeFile(this.path + File.separator + asset.getFileName(), options);
            }
        }
    }
}
