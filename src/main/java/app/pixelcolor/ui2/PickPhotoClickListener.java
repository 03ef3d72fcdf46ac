/*
 * Starts a square photo pick through WorkListFragment's TakePhoto instance when
 * AppUtils.isRefreshDue allows it. Mode 0 picks from the gallery, and any other mode takes a
 * camera picture with image correction on. Both modes write to FileUtils.getTempUri after
 * FileUtils.prepareCache.
 */
package app.pixelcolor.ui2;

import android.os.Build;
import android.view.View;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TakePhotoOptions;

import app.pixelcolor.ui3.AppUtils;
import app.storage.FileUtils;

public final class PickPhotoClickListener implements View.OnClickListener {
    public final int mode;
    public final WorkListFragment fragment;

    public PickPhotoClickListener(WorkListFragment workListFragment, int i) {
        mode = i;
        fragment = workListFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                WorkListFragment workListFragment = fragment;
                if (AppUtils.isRefreshDue()) {
                    FileUtils.prepareCache();
                    int sdk = Build.VERSION.SDK_INT;
                    // The library's own cropper is used below API 23 and from API 30 up; in
                    // between, the crop option is false.
                    boolean isWithOwnCrop = sdk < 23 || sdk >= 30;
                    CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(isWithOwnCrop).create();
                    int result = workListFragment.getTakePhoto().onPickFromGalleryWithCrop(FileUtils.getTempUri(), cropOptions);
                    // When the gallery call returns 4, the same pick is retried through the
                    // documents picker. Any other result ends here.
                    if (result == 4) {
                        workListFragment.getTakePhoto().onPickFromDocumentsWithCrop(FileUtils.getTempUri(), cropOptions);
                        return;
                    }
                    return;
                }
                return;
            default:
                WorkListFragment workListFragment2 = fragment;
                if (AppUtils.isRefreshDue()) {
                    FileUtils.prepareCache();
                    CropOptions cropOptions2 = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
                    int sdk2 = Build.VERSION.SDK_INT;
                    // This is the same API rule as mode 0, applied after the options are built.
                    // For example, API 31 turns own crop on and API 26 leaves it off.
                    if (sdk2 < 23 || sdk2 >= 30) {
                        cropOptions2.setWithOwnCrop(true);
                    }
                    TakePhotoOptions takePhotoOptions = new TakePhotoOptions.Builder().create();
                    takePhotoOptions.setCorrectImage(true);
                    workListFragment2.getTakePhoto().setTakePhotoOptions(takePhotoOptions);
                    workListFragment2.getTakePhoto().onPickFromCaptureWithCrop(FileUtils.getTempUri(), cropOptions2);
                    return;
                }
                return;
        }
    }
}
