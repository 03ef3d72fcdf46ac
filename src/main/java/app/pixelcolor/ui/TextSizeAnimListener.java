/*
 * ValueAnimator update listener whose behaviour is chosen by mode. Modes 0 and 1 resize the title
 * of a ProgressLineBinding in sp, reading the animator's integer value on a 0 to 100 scale. The
 * ProgressLineBinding constructor takes the mode from the caller, while the ViewHelper constructor
 * always sets mode 2, which invalidates the parent of the helper's item view on every frame.
 */
package app.pixelcolor.ui;

import app.binding.ProgressLineBinding;

import app.view.ViewHelper;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TextSizeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                // Grows the title from 19sp to 25sp.
                ((ProgressLineBinding) this.target).titleText.setTextSize(1, ((((Integer) valueAnimator.getAnimatedValue()).intValue() / 100.0f) * 6.0f) + 19.0f);
                return;
            case 1:
                // Shrinks the title from 25sp to 19sp.
                ((ProgressLineBinding) this.target).titleText.setTextSize(1, 25.0f - ((((Integer) valueAnimator.getAnimatedValue()).intValue() / 100.0f) * 6.0f));
                return;
            default:
                ((View) ((RecyclerView.ViewHolder) ((ViewHelper) this.target).helper).itemView.getParent()).invalidate();
                return;
        }
    }

    public TextSizeAnimListener(ProgressLineBinding progressLineBinding, int i) {
        this.mode = i;
        this.target = progressLineBinding;
    }

    public TextSizeAnimListener(ViewHelper viewHelper, View view) {
        this.mode = 2;
        this.target = viewHelper;
    }
}
