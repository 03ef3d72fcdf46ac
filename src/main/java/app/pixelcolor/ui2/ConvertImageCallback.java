/*
 * Acts as the Glide target that receives the image chosen for conversion, requested at 800 by 800.
 * When the bitmap arrives it is stored on the fragment and drawn as a pixel preview at the current
 * grid size. ConvertClickListener and ConvertSeekBarListener later read that stored bitmap.
 */
package app.pixelcolor.ui2;

import android.graphics.Bitmap;

import com.fenritro.pixelcolor.fragment.ConvertFragment;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ConvertImageCallback extends CustomTarget<Bitmap> {
    public final ConvertFragment fragment;


    public ConvertImageCallback(ConvertFragment fragment) {
        // 800 by 800 is the size passed to Glide for decoding this target.
        super(800, 800);
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition transition) {
        Bitmap bitmap = (Bitmap)resource;
        bitmap.getWidth();
        bitmap.getHeight();
        // Stored so that later size changes and the final conversion use this same bitmap.
        fragment.sourceBitmap = bitmap;
        // 按当前尺寸显示预览
        fragment.binding.convertView.setBitmap(bitmap, fragment.defaultSize + fragment.binding.seekBar.getProgress(), fragment.defaultSize + fragment.binding.seekBar.getProgress());
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
