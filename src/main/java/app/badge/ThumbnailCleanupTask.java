/*
 * Runs after a thumbnail bitmap has been written. It frees the bitmap, deletes the thumbnail of
 * the previous version, and records the new version on the order through the view model it reaches
 * via the save observer. Its fields are all copied from ThumbnailSaveObserver when the save is
 * started.
 */
package app.badge;

import android.graphics.Bitmap;

import com.fenritro.pixelcolor.bean.PixelData;

import java.io.File;

import util.StringUtils;
import app.pixelcolor.ui3.TaskCallback;

public final class ThumbnailCleanupTask implements TaskCallback {

    public final ThumbnailSaveObserver saveObserver;
    public final PixelData pixelData;
    public final int pageIndex;
    public final Bitmap bitmap;
    public final boolean recordTime;
    public final boolean isFinish;

    public ThumbnailCleanupTask(
            ThumbnailSaveObserver saveObserver,
            PixelData pixelData,
            int pageIndex,
            Bitmap bitmap,
            boolean recordTime,
            boolean isFinish) {
        this.saveObserver = saveObserver;
        this.pixelData = pixelData;
        this.pageIndex = pageIndex;
        this.bitmap = bitmap;
        this.recordTime = recordTime;
        this.isFinish = isFinish;
    }

    @Override
    public final void onDone() {
        ThumbnailSaveObserver saveObserver = this.saveObserver;
        PixelData pixelData = this.pixelData;
        String name = pixelData.name;
        Bitmap bitmap = this.bitmap;

        // The check means a bitmap already recycled elsewhere is not recycled twice. The bitmap
        // must not be drawn after this.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        int pageIndex = this.pageIndex;
        // With pageIndex 2 the new file is name_3.png, so name_2.png is removed. With pageIndex 0
        // nothing is removed.
        if (pageIndex > 0) {
            // Remove the thumbnail of the previous version
            StringBuilder builder = new StringBuilder();
            StringUtils.appendPath(builder, "/pc_thumbnail/");
            String path = builder.append(pixelData.name).append("_").append(pageIndex).append(".png").toString();
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        // This is the last step of the thumbnail chain. It sets the order's version to pageIndex +
        // 1 and notifies orderList observers.
        saveObserver.viewModel.updateOrderVersion(
                pixelData.name,
                this.pageIndex,
                this.recordTime,
                this.isFinish);
    }
}
