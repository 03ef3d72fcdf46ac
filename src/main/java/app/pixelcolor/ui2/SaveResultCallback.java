/*
 * Finishes an asynchronous picture save for FinishThreeFragment by freeing the bitmap and putting
 * the written image where the gallery can see it. It then re-enables the save button, shows a
 * toast and asks the media scanner to index filePath.
 */
package app.pixelcolor.ui2;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;

import com.fenritro.pixelcolor.fragment.FinishThreeFragment;

import app.pixelcolor.ui3.TaskCallback;
import app.storage.FileUtils;
import app.util.compat.CompatUtils;

import java.io.File;

public final class SaveResultCallback implements TaskCallback
{
    public final Bitmap bitmap;
    public final String fileName;
    public final String filePath;
    public final FinishThreeFragment fragment;
    public final String imagePath;

    public SaveResultCallback(final FinishThreeFragment fragment, final Bitmap bitmap, final String imagePath, final String fileName, final String filePath) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.imagePath = imagePath;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    @Override
    public final void onDone() {
        final FinishThreeFragment fragment = this.fragment;
        final Bitmap bitmap = this.bitmap;
        // The bitmap is recycled first, because only the file on disk is used after this point.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // From API 29 the image at imagePath goes through FileUtils.saveToGallery under fileName,
        // while older versions copy it straight to filePath.
        if (Build.VERSION.SDK_INT >= 29) {
            FileUtils.saveToGallery(this.imagePath, this.fileName, false);
        }
        else {
            FileUtils.copyFile(this.imagePath, this.filePath);
        }
        this.fragment.binding.bottomLeftImage.setClickable(true);
        CompatUtils.showToast(this.fragment.getContext(), "save");
        // The scan runs on both branches; the null MIME type array lets the scanner infer the type
        // from the file.
        MediaScannerConnection.scanFile(this.fragment.getContext(), new String[] { new File(this.filePath).toString() }, (String[])null, new MediaScanListener());
    }
}
