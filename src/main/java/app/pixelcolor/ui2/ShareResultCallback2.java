/*
 * Completes the asynchronous watermarked-image save started by FinishClickListener2. Each kind
 * recycles the saved bitmap, re-enables the button that started the share and opens the matching
 * target: 0 for the right button and Instagram, 1 for the left button and Facebook, and any other
 * kind for the bottom-right button and the generic share.
 */
package app.pixelcolor.ui2;

import android.graphics.Bitmap;

import com.fenritro.pixelcolor.fragment.FinishThreeFragment;

import app.pixelcolor.ui3.TaskCallback;

public final class ShareResultCallback2 implements TaskCallback
{
    public final int kind;
    public final FinishThreeFragment fragment;
    public final Bitmap bitmap;

    public ShareResultCallback2(final FinishThreeFragment fragment, final Bitmap bitmap, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void onDone() {
        final int kind = this.kind;
        final FinishThreeFragment finishThreeFragment = this.fragment;
        final Bitmap bitmap = this.bitmap;
        switch (kind) {
            case 0: {
                // Null and already recycled bitmaps are skipped, and the bitmap is not touched
                // again after this point.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                finishThreeFragment.binding.rightImage.setClickable(true);
                finishThreeFragment.shareToInstagram();
                break;
            }
            case 1: {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                finishThreeFragment.binding.leftImage.setClickable(true);
                finishThreeFragment.shareToFacebook();
                break;
            }
            default: {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                finishThreeFragment.binding.bottomRightImage.setClickable(true);
                finishThreeFragment.shareToOtherApps();
            }
        }
    }
}
