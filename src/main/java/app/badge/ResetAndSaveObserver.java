/*
 * Clears a stored picture's progress, saves it, and moves its order to the next version. For an
 * order that isOrderInProgress accepts, it copies a bundled cover asset as the next thumbnail when
 * one exists and then updates the order directly. Otherwise it renders a fresh thumbnail through
 * generateThumbnail, whose save chain ends by updating the order. The save and the thumbnail step
 * both start right after each other and neither waits for the other.
 */
package app.badge;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import android.content.res.AssetManager;

import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.PixelData;

import java.util.List;

import util.StringUtils;
import app.storage.FileUtils;
import app.text.FileNameUtils;

public final class ResetAndSaveObserver implements SingleObserver {

    public final PixelViewModel viewModel;
    public final boolean isReset;
    public final int pageIndex;
    public final boolean recordTime;
    public final boolean isFinish;

    /**
     * name is not kept, and the name of the fetched picture is used instead. recordTime and
     * isFinish are always false, so workTime becomes -1.
     */
    public ResetAndSaveObserver(
            PixelViewModel viewModel, boolean isReset, int pageIndex, String name) {
        this.viewModel = viewModel;
        this.isReset = isReset;
        this.pageIndex = pageIndex;
        this.recordTime = false;
        this.isFinish = false;
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public final void onSuccess(Object result) {
        PixelData pixelData = (PixelData) result;

        // Clears col * row cells, so nowColorNumList must hold at least that many entries.
        for (int i = 0; i < pixelData.col * pixelData.row; i++) {
            pixelData.nowColorNumList.set(i, Integer.valueOf(0));
        }
        List<Integer> list = pixelData.colorCompleteList;
        for (int i = 0; i < list.size(); i++) {
            list.set(i, Integer.valueOf(0));
        }
        // The order of filled cells is dropped along with the colors.
        pixelData.sequenceList.clear();

        this.viewModel.savePixelData(pixelData, this.isReset);

        if (this.viewModel.isOrderInProgress(pixelData)) {
            String coverName = FileNameUtils.concatText(new StringBuilder(), pixelData.name, "_cover.png");
            AssetManager assets = MainApplication.instance.getAssets();
            boolean hasCover = false;
            try {
                // Lists the bundled files under pc_cover. A failure is printed and leaves hasCover
                // false, which skips the copy but still updates the order.
                String[] covers = assets.list("pc_cover");
                if (covers != null) {
                    for (String cover : covers) {
                        // The comparison uses the trimmed name, so the asset file name must match
                        // it exactly.
                        if (cover.equals(coverName.trim())) {
                            hasCover = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A bundled cover becomes the thumbnail of the next version
            if (hasCover) {
                String assetPath =
                        FileNameUtils.concatText(new StringBuilder("pc_cover/"), pixelData.name, "_cover.png");
                StringBuilder outPath = new StringBuilder();
                // The copied file gets version pageIndex + 1, the same name ThumbnailSaveObserver
                // would write. Unlike that path, the previous version's file is not deleted here.
                StringUtils.appendPath(outPath, "/pc_thumbnail/");
                outPath.append(pixelData.name).append("_")
                        .append(this.pageIndex + 1).append(".png");
                FileUtils.copyFile(assetPath, outPath.toString());
            }
            String name = pixelData.name;
            // Records version pageIndex + 1 with workTime -1 and isFinish false.
            this.viewModel.updateOrderVersion(
                    name, this.pageIndex, this.recordTime, this.isFinish);
        } else {
            this.viewModel.generateThumbnail(
                    pixelData, this.pageIndex, this.recordTime, this.isFinish);
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {}
}
