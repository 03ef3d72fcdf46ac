/*
 * Handles clicks on the finish screen, and action selects the button: 0, 6 and default share, 1
 * and 2 go back, 3 replays the preview, 4 opens a watermark dialog, and 5 saves. The three share
 * branches follow one pattern. Each disables its button and picks a file name in pc_share from the
 * "name" argument. If that file exists it shares at once; otherwise it renders the pixel bitmap
 * and saves it asynchronously. ShareResultCallback then re-enables the button and calls the
 * matching share method once the save finishes.
 */
package app.pixelcolor.ui2;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import util.StringUtils;
import app.storage.FileUtils;
import permission.PermissionChecker;
import app.pixelcolor.ui3.AppUtils;
import app.util.compat.CompatUtils;
import com.fenritro.pixelcolor.fragment.FinishFragment;
import ui.WatermarkDialogFragment;

public final class FinishClickListener implements View.OnClickListener {
  public final int action;
  public final FinishFragment fragment;

  public FinishClickListener(FinishFragment finishFragment, int i) {
    this.action = i;
    this.fragment = finishFragment;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        FinishFragment finishFragment = this.fragment;
        // The button stays unclickable until the cached file is found, no cached GIF exists, or
        // ShareResultCallback runs after the save.
        finishFragment.binding.iconFive.setClickable(false);
        // The watermark is applied unless watermarkShown holds true, and null counts as
        // watermarked. For example, watermarkShown false gives isWatermark true and a name ending
        // in _watermark.png.
        boolean isWatermark = true;
        if (finishFragment.gameViewModel.watermarkShown.getValue() != null) {
          isWatermark = true ^ finishFragment.gameViewModel.watermarkShown.getValue();
        }
        String shareName = StringUtils.argumentWithSuffix(finishFragment, "name", new StringBuilder(), ".png");
        if (isWatermark) {
          shareName = StringUtils.argumentWithSuffix(finishFragment, "name", new StringBuilder(), "_watermark.png");
        }
        // An animated group replaces both PNG names with .gif. No GIF is rendered here, so when it
        // is not cached the button is just re-enabled.
        if (finishFragment.hasAnimGroup) {
          shareName = StringUtils.argumentWithSuffix(finishFragment, "name", new StringBuilder(), ".gif");
        }
        // A cached file is reused, so each name and watermark combination is rendered and written
        // at most once while it stays on disk.
        if (FileUtils.exists(shareName, "pc_share")) {
          finishFragment.binding.iconFive.setClickable(true);
          finishFragment.shareImage();
          return;
        } else if (!finishFragment.hasAnimGroup) {
          // Callback index 0 ties the save back to this button: on completion the bitmap is
          // recycled, iconFive re-enabled and shareImage called.
          Bitmap renderPixelBitmap = CompatUtils.renderPixelBitmap(finishFragment.binding.previewView.pixelData, isWatermark, finishFragment.hasSpecialGroup);
          finishFragment.getContext();
          CompatUtils.saveBitmapAsync(renderPixelBitmap, "pc_share", shareName, new ShareResultCallback(finishFragment, renderPixelBitmap, 0));
          return;
        } else {
          finishFragment.binding.iconFive.setClickable(true);
          return;
        }
      case 1:
        this.fragment.onBackPressed();
        return;
      case 2:
        this.fragment.onBackPressed();
        return;
      case 3:
        FinishFragment finishFragment2 = this.fragment;
        // The preview is replayed only when AppUtils.isRefreshDue() returns true. For animated
        // pictures, the Lottie view is stopped and hidden first so the pixel preview takes its
        // place.
        if (AppUtils.isRefreshDue()) {
          if (finishFragment2.hasAnimGroup) {
            finishFragment2.binding.lottieView.cancelAnimation();
            finishFragment2.binding.lottieView.setVisibility(View.GONE);
          }
          finishFragment2.binding.previewView.setVisibility(View.VISIBLE);
          finishFragment2.binding.previewView.startPreview();
          return;
        }
        return;
      case 4:
        FinishFragment finishFragment3 = this.fragment;
        // Offline, only a toast appears. The dialog is created once and kept in watermarkDialog,
        // so later clicks do nothing while that field is set. It is shown with name "watermark"
        // under the tag WATCH_DIALOG.
        if (!AppUtils.isNetworkAvailable(finishFragment3.getContext())) {
          CompatUtils.showToast(finishFragment3.getContext(), finishFragment3.getString(2131886302));
          return;
        } else if (finishFragment3.watermarkDialog == null) {
          finishFragment3.watermarkDialog = new WatermarkDialogFragment();
          Bundle bundle = new Bundle();
          bundle.putString("name", "watermark");
          finishFragment3.watermarkDialog.setArguments(bundle);
          finishFragment3.watermarkDialog.showSafely(finishFragment3.getChildFragmentManager(), "WATCH_DIALOG");
          return;
        } else {
          return;
        }
      case 5:
        FinishFragment finishFragment4 = this.fragment;
        // From API 33 the save goes ahead without the storage permission check. Below that it
        // needs storagePermissions, which are requested with request code 0 when missing.
        if (Build.VERSION.SDK_INT >= 33) {
          finishFragment4.saveImage();
        } else if (PermissionChecker.hasPermissions(finishFragment4.requireActivity(), StoragePermissions.storagePermissions)) {
          finishFragment4.saveImage();
        } else {
          finishFragment4.requestPermissions(StoragePermissions.storagePermissions, 0);
        }
        return;
      // Same flow as case 0 but for iconOne, shareSecondary and callback index 1.
      case 6:
        FinishFragment finishFragment5 = this.fragment;
        finishFragment5.binding.iconOne.setClickable(false);
        boolean isWatermark2 = true;
        if (finishFragment5.gameViewModel.watermarkShown.getValue() != null) {
          isWatermark2 = true ^ finishFragment5.gameViewModel.watermarkShown.getValue();
        }
        String shareName2 = StringUtils.argumentWithSuffix(finishFragment5, "name", new StringBuilder(), ".png");
        if (isWatermark2) {
          shareName2 = StringUtils.argumentWithSuffix(finishFragment5, "name", new StringBuilder(), "_watermark.png");
        }
        if (finishFragment5.hasAnimGroup) {
          shareName2 = StringUtils.argumentWithSuffix(finishFragment5, "name", new StringBuilder(), ".gif");
        }
        if (FileUtils.exists(shareName2, "pc_share")) {
          finishFragment5.binding.iconOne.setClickable(true);
          finishFragment5.shareSecondary();
          return;
        } else if (!finishFragment5.hasAnimGroup) {
          Bitmap renderPixelBitmap2 = CompatUtils.renderPixelBitmap(finishFragment5.binding.previewView.pixelData, isWatermark2, finishFragment5.hasSpecialGroup);
          finishFragment5.getContext();
          CompatUtils.saveBitmapAsync(renderPixelBitmap2, "pc_share", shareName2, new ShareResultCallback(finishFragment5, renderPixelBitmap2, 1));
          return;
        } else {
          finishFragment5.binding.iconOne.setClickable(true);
          return;
        }
      // Same flow for iconTwo, shareTertiary and callback index 2.
      default:
        FinishFragment finishFragment6 = this.fragment;
        finishFragment6.binding.iconTwo.setClickable(false);
        boolean isWatermark3 = true;
        if (finishFragment6.gameViewModel.watermarkShown.getValue() != null) {
          isWatermark3 = true ^ finishFragment6.gameViewModel.watermarkShown.getValue();
        }
        String shareName3 = StringUtils.argumentWithSuffix(finishFragment6, "name", new StringBuilder(), ".png");
        if (isWatermark3) {
          shareName3 = StringUtils.argumentWithSuffix(finishFragment6, "name", new StringBuilder(), "_watermark.png");
        }
        if (finishFragment6.hasAnimGroup) {
          shareName3 = StringUtils.argumentWithSuffix(finishFragment6, "name", new StringBuilder(), ".gif");
        }
        if (FileUtils.exists(shareName3, "pc_share")) {
          finishFragment6.binding.iconTwo.setClickable(true);
          finishFragment6.shareTertiary();
          return;
        } else if (!finishFragment6.hasAnimGroup) {
          Bitmap renderPixelBitmap3 = CompatUtils.renderPixelBitmap(finishFragment6.binding.previewView.pixelData, isWatermark3, finishFragment6.hasSpecialGroup);
          finishFragment6.getContext();
          CompatUtils.saveBitmapAsync(renderPixelBitmap3, "pc_share", shareName3, new ShareResultCallback(finishFragment6, renderPixelBitmap3, 2));
          return;
        } else {
          finishFragment6.binding.iconTwo.setClickable(true);
          return;
        }
    }
  }
}
