package app.pixelcolor.ui2;

import android.graphics.Bitmap;

import com.fenritro.pixelcolor.fragment.ConvertFragment;

import target.SizedBitmapTarget;
import transition.ImageTransition;

/**
 * The base target receives 800 by 800. The loaded bitmap becomes the conversion source and is
 * previewed at once.
 */
public final class ConvertImageCallback extends SizedBitmapTarget {
    public final ConvertFragment fragment;


    public ConvertImageCallback(ConvertFragment fragment) {
        super(800, 800);
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Object resource, ImageTransition transition) {
        Bitmap bitmap = (Bitmap)resource;
        bitmap.getWidth();
        bitmap.getHeight();
        // Both the convert click and the seek bar read sourceBitmap, so it must be set here before
        // either of them is used.
        fragment.sourceBitmap = bitmap;
        // 按当前尺寸显示预览
        fragment.binding.convertView.setBitmap(bitmap, fragment.defaultSize + fragment.binding.seekBar.getProgress(), fragment.defaultSize + fragment.binding.seekBar.getProgress());
    }
}
