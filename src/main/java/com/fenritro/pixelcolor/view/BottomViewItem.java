/*
 * One bottom-bar tab with an icon, a label and a hint view taken from an inflated layout.
 * applyState swaps in the given icon and label and moves the tab toward its selected or unselected
 * look. When the icon is currently at the other size, a 100 ms ValueAnimator with a
 * BottomItemAnimListener handles the resize; otherwise the size is set at once. setHintVisible
 * toggles the hint view.
 */
package com.fenritro.pixelcolor.view;

import androidx.core.content.ContextCompat;

import android.animation.ValueAnimator;
import android.content.Context;
import app.util.ScreenUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.BottomItemAnimListener;

public class BottomViewItem extends ConstraintLayout {
    public final Context context;
    public final AppCompatImageView icon;
    public final AppCompatTextView label;
    public final View hintView;

    public BottomViewItem(Context c, AttributeSet attr) {
        super(c, attr);
        this.context = c;
        LayoutInflater.from(c).inflate(2131492953, this);
        this.icon = this.findViewById(2131296674);
        this.label = this.findViewById(2131297002);
        this.hintView = this.findViewById(2131296660);
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * The selected icon is sized ScreenUtils.dpToPx(30.0F) with 13-dip text, and an unselected one ScreenUtils.dpToPx(28.0F)
     * with 12-dip text.
     */
    public final void applyState(int iconRes, int labelRes, boolean selected) {
        this.icon.setImageResource(iconRes);
        this.label.setText(labelRes);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.icon.getLayoutParams();
        ValueAnimator animator;
        if (selected) {
            // A width under 30dp means the icon is still at the smaller size, so it animates
            // instead of jumping; only the color is set here, and the text size is left unchanged
            // on this path.
            if (layoutParams.width < ScreenUtils.dpToPx(30.0F)) {
                this.label.setTextColor(ContextCompat.getColor(this.getContext(), 2131034163));
                animator = ValueAnimator.ofInt(100);
                animator.setDuration(100L);
                // Mode 0 is the growing direction used for selection, and the listener gets these
                // same layout params to change.
                animator.addUpdateListener(new BottomItemAnimListener(this, layoutParams, 0));
                animator.start();
            } else {
                // The icon is already at or above 30dp, so it is set to exactly that size and the
                // selected text size is applied immediately.
                layoutParams.width = ScreenUtils.dpToPx(30.0F);
                layoutParams.height = ScreenUtils.dpToPx(30.0F);
                this.icon.setLayoutParams(layoutParams);
                this.label.setTextColor(ContextCompat.getColor(this.getContext(), 2131034163));
                this.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
            }
        } else if (layoutParams.width > ScreenUtils.dpToPx(28.0F)) {
            this.label.setTextColor(ContextCompat.getColor(this.getContext(), 2131034162));
            animator = ValueAnimator.ofInt(100);
            animator.setDuration(100L);
            animator.addUpdateListener(new BottomItemAnimListener(this, layoutParams, 1));
            animator.start();
        } else {
            // Already at or below 28dp, so the unselected size and text are applied directly.
            layoutParams.width = ScreenUtils.dpToPx(28.0F);
            layoutParams.height = ScreenUtils.dpToPx(28.0F);
            this.icon.setLayoutParams(layoutParams);
            this.label.setTextColor(ContextCompat.getColor(this.getContext(), 2131034162));
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        }

    }

    public void setHintVisible(boolean show) {
        if (show) {
            this.hintView.setVisibility(VISIBLE);
        } else {
            this.hintView.setVisibility(GONE);
        }

    }
}
