/*
 * Completes a share after the asynchronous save started in FinishClickListener, and the action
 * index picks the button and share method. 0 uses iconFive and shareImage, 1 uses iconOne and
 * shareSecondary, and any other value uses iconTwo and shareTertiary. Each branch recycles the
 * rendered bitmap, if it is still live, before re-enabling the button that was disabled on click.
 */
package app.pixelcolor.ui2;

import android.graphics.Bitmap;

import app.pixelcolor.ui3.TaskCallback;
import com.fenritro.pixelcolor.fragment.FinishFragment;

public final class ShareResultCallback implements TaskCallback {
  public final Bitmap bitmap;
  public final int action;
  public final FinishFragment fragment;

  public ShareResultCallback(FinishFragment finishFragment, Bitmap bitmap, int i) {
    this.action = i;
    this.fragment = finishFragment;
    this.bitmap = bitmap;
  }

  @Override
  public final void onDone() {
    switch (this.action) {
      case 0:
        FinishFragment finishFragment = this.fragment;
        Bitmap bitmap = this.bitmap;
        // The null and isRecycled checks stop a null or already-recycled bitmap from being
        // recycled.
        if (bitmap != null && !bitmap.isRecycled()) {
          bitmap.recycle();
        }
        finishFragment.binding.iconFive.setClickable(true);
        finishFragment.shareImage();
        return;
      case 1:
        FinishFragment finishFragment2 = this.fragment;
        Bitmap bitmap2 = this.bitmap;
        if (bitmap2 != null && !bitmap2.isRecycled()) {
          bitmap2.recycle();
        }
        finishFragment2.binding.iconOne.setClickable(true);
        finishFragment2.shareSecondary();
        return;
      default:
        FinishFragment finishFragment3 = this.fragment;
        Bitmap bitmap3 = this.bitmap;
        if (bitmap3 != null && !bitmap3.isRecycled()) {
          bitmap3.recycle();
        }
        finishFragment3.binding.iconTwo.setClickable(true);
        finishFragment3.shareTertiary();
        return;
    }
  }
}
