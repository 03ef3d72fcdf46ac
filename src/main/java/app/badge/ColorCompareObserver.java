/*
 * Receives the stored copy of a picture, looked up by name, and compares its filled colors cell by
 * cell with the in-memory copy. Cells in the in-memory copy that hold a color other than the
 * target color are cleared. The copy is then handed to the view model for a refresh, and a new
 * thumbnail is requested only when some cell differed and no refresh was asked for.
 */
package app.badge;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import com.fenritro.pixelcolor.bean.PixelData;

public final class ColorCompareObserver implements SingleObserver {

    public final PixelViewModel viewModel;
    public final PixelData pixelData;
    public final boolean needsRefresh;
    public final int pageIndex;

    public ColorCompareObserver(PixelViewModel viewModel, PixelData pixelData, boolean needsRefresh, int pageIndex) {
        this.viewModel = viewModel;
        this.pixelData = pixelData;
        this.needsRefresh = needsRefresh;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void onError(Throwable e) {
        String name = this.pixelData.name;
    }

    @Override
    public final void onSuccess(Object result) {
        PixelData storedData = (PixelData) result;
        PixelData pixelData = this.pixelData;

        boolean changed = false;
        // The loop walks the in-memory list, so the stored list must have at least as many
        // entries. Once any index differs, changed stays true.
        for (int i = 0; i < pixelData.nowColorNumList.size(); i++) {
            if (!pixelData.nowColorNumList.get(i)
                    .equals(storedData.nowColorNumList.get(i))) {
                changed = true;
            }
            // Clear cells filled with a wrong color
            if (pixelData.nowColorNumList.get(i).intValue() != 0
                    && !pixelData.nowColorNumList.get(i)
                    .equals(pixelData.colorNumList.get(i))) {
                // Zero marks an empty cell, so cells that are already zero are never touched.
                pixelData.nowColorNumList.set(i, (Integer) 0);
            }
        }

        this.viewModel.refreshPixelData(
                pixelData, pixelData.name, false, true);

        // When needsRefresh is true, no thumbnail is made here, so the isFinish passed on is
        // always false.
        if (changed && !this.needsRefresh) {
            this.viewModel.generateThumbnail(
                    pixelData, this.pageIndex, true, this.needsRefresh);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {}
}
