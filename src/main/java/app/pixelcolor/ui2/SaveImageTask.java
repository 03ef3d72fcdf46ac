/*
 * Runs once the shared image is in pc_share: it recycles the rendered bitmap and copies the file
 * into public Pictures under a millisecond-timestamp name. From API 29 the copy goes through
 * FileUtils.saveToGallery, which is also told whether the picture is animated. Earlier versions
 * copy straight to Pictures/pixelcolor/<timestamp>.png.
 */
package app.pixelcolor.ui2;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;

import app.storage.FileUtils;
import app.pixelcolor.ui3.TaskCallback;
import app.util.compat.CompatUtils;
import com.fenritro.pixelcolor.fragment.FinishFragment;

import java.io.File;

public final class SaveImageTask implements TaskCallback {
  public final Bitmap bitmap;
  public final String fileName;
  public final FinishFragment fragment;

  public SaveImageTask(FinishFragment finishFragment, Bitmap bitmap, String str) {
    this.fragment = finishFragment;
    this.bitmap = bitmap;
    this.fileName = str;
  }

  @Override
  public final void onDone() {
    FinishFragment finishFragment = this.fragment;
    Bitmap bitmap = this.bitmap;
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
    }
    String timestamp = "" + System.currentTimeMillis();
    // The path is built for both branches because the media scan at the end also uses it.
    String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/pixelcolor/" + timestamp + ".png";
    if (Build.VERSION.SDK_INT >= 29) {
      FileUtils.saveToGallery(FileUtils.getRootDir() + "/pc_share/" + this.fileName, timestamp, finishFragment.hasAnimGroup);
    } else {
      FileUtils.copyFile(FileUtils.getRootDir() + "/pc_share/" + this.fileName, filePath);
    }
    // The save button iconFour is re-enabled only here, after the copy, and a "save" toast is
    // shown.
    finishFragment.binding.iconFour.setClickable(true);
    CompatUtils.showToast(finishFragment.getContext(), "save");
    MediaScannerConnection.scanFile(finishFragment.getContext(), new String[]{new File(filePath).toString()}, null, new MediaScanListener());
  }
}
