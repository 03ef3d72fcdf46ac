/*
 * Receives the bitmap rendered by generateThumbnail and saves it asynchronously into pc_thumbnail
 * under a name built from the picture's name and pageIndex + 1. It passes a ThumbnailCleanupTask,
 * built from the same fields, that completes the chain once the file is saved. Subscription is
 * ignored and no disposal is tracked.
 */
package app.badge;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.graphics.Bitmap;

import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.PixelData;

import app.util.compat.CompatUtils;

public final class ThumbnailSaveObserver implements SingleObserver {

    public final PixelViewModel viewModel;
    public final PixelData pixelData;
    public final int pageIndex;
    public final boolean recordTime;
    public final boolean isFinish;

    public ThumbnailSaveObserver(
            PixelViewModel pixelViewModel,
            PixelData pixelData,
            int pageIndex,
            boolean recordTime,
            boolean isFinish) {
        this.viewModel = pixelViewModel;
        this.pixelData = pixelData;
        this.pageIndex = pageIndex;
        this.recordTime = recordTime;
        this.isFinish = isFinish;
    }

    /**
     * Render errors are dropped: no file is written, the bitmap is never recycled here, and the
     * order's version is not updated.
     */
    @Override
    public final void onError(Throwable e) {}

    @Override
    public final void onSuccess(Object result) {
        Bitmap bitmap = (Bitmap) result;
        Context context = MainApplication.instance;
        // For example, name "cat" with pageIndex 0 gives cat_1.png, one version past the index
        // given.
        String filename = this.pixelData.name + "_" + (this.pageIndex + 1) + ".png";
        CompatUtils.saveBitmapAsync(
                bitmap,
                "pc_thumbnail",
                filename,
                new ThumbnailCleanupTask(
                        this,
                        this.pixelData,
                        this.pageIndex,
                        bitmap,
                        this.recordTime,
                        this.isFinish));
    }

    @Override
    public final void onSubscribe(Disposable disposable) {}
}
