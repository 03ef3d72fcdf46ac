/*
 * Drives a tab-bar item's size change from a ValueAnimator whose Integer value runs from 0 to 100.
 * Type 0 grows the icon from 28 to 30 dp and the label from 12 to 13 dip, and any other type
 * shrinks them back over the same range. The stored layout params object is changed and reassigned
 * to the icon on every frame.
 */
package app.listener;

import android.animation.ValueAnimator;
import app.util.ScreenUtils;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.fenritro.pixelcolor.view.BottomViewItem;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BottomItemAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final BottomViewItem view;
    public final ConstraintLayout.LayoutParams lp;

    public BottomItemAnimListener(BottomViewItem item, ConstraintLayout.LayoutParams lp, int type) {
        this.type = type;
        this.view = item;
        this.lp = lp;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        ViewGroup.MarginLayoutParams lp = this.lp;
        BottomViewItem it = this.view;
        if (type == 0) {
            int defaultValue = BottomViewItem.DEFAULT_INDEX;
            it.getClass();
            Object nv = anim.getAnimatedValue();
            int iv = (Integer) nv;
            // The value is read as an Integer, so the animator must be built with int values. A
            // value of 50 gives progress 0.5, a 29 dp icon and 12.5 dip text.
            float progress = iv / 100.0f;
            float progressSize = 28.0f + 2.0f * progress;
            lp.width = ScreenUtils.dpToPx(progressSize);
            lp.height = ScreenUtils.dpToPx(progressSize);
            it.icon.setLayoutParams(lp);
            float textSize = 12.0f + progress * 1.0f;
            it.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        else {
            int defaultValue = BottomViewItem.DEFAULT_INDEX;
            it.getClass();
            Object nv = anim.getAnimatedValue();
            int iv = (Integer) nv;
            float progress = iv / 100.0f;
            float progressSize = 30.0f - 2.0f * progress;
            lp.width = ScreenUtils.dpToPx(progressSize);
            lp.height = ScreenUtils.dpToPx(progressSize);
            it.icon.setLayoutParams(lp);
            float textSize = 13.0f - progress * 1.0f;
            it.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }
}
