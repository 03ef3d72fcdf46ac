/*
 * Redraws the conversion preview at a new grid size, but only once the user lets go of the seek
 * bar.
 */
package app.pixelcolor.ui2;

import android.widget.SeekBar;

import com.fenritro.pixelcolor.fragment.ConvertFragment;

// 拖动结束后按新的尺寸刷新预览
public final class ConvertSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ConvertFragment fragment;

    public ConvertSeekBarListener(ConvertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long startTime = System.currentTimeMillis();
        // The preview is rebuilt once on release rather than on every onProgressChanged tick. It
        // uses the bitmap that ConvertImageCallback stored on the fragment.
        fragment.binding.convertView.setBitmap(fragment.sourceBitmap, fragment.defaultSize + seekBar.getProgress(), fragment.defaultSize + seekBar.getProgress());
        long endTime = System.currentTimeMillis();
    }

}
