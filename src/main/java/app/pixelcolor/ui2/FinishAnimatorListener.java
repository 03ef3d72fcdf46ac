/*
 * Listens to FinishFragment animations, with kind choosing the behaviour. Kind 0 hides the sparkle
 * view when its animation ends and, if the fragment has a handler, posts a HintRunnable 1800 ms
 * later. Every other kind hides the preview view as soon as its animation starts, and cancel and
 * repeat events are ignored for all kinds.
 */
package app.pixelcolor.ui2;

import android.animation.Animator;
import android.os.Handler;

import com.fenritro.pixelcolor.fragment.FinishFragment;

import task.HintRunnable;

public final class FinishAnimatorListener implements Animator.AnimatorListener {
    public final int kind;
    public final FinishFragment fragment;

    public FinishAnimatorListener(final FinishFragment finishFragment, final int kind) {
        this.kind = kind;
        this.fragment = finishFragment;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        switch (this.kind) {
            default: {}
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.kind) {
            default: {
                return;
            }
            case 0: {
                final FinishFragment fragment = this.fragment;
                fragment.binding.sparkleAnimation.setVisibility(8);
                final Handler handler = fragment.handler;
                // Without a handler no hint is scheduled, but the sparkle view is still hidden.
                if (handler != null) {
                    handler.postDelayed(new HintRunnable(this, 5), 1800L);
                }
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(final Animator animator) {
        switch (this.kind) {
            default: {}
        }
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (this.kind) {
            default: {
                // This falls through into the empty case 0, so only kinds other than 0 hide the
                // preview; INVISIBLE (4) keeps its layout space, and kind 1 is attached to the
                // Lottie view when the coloured animation is loaded.
                this.fragment.binding.previewView.setVisibility(4);
            }
            case 0: {}
        }
    }
}
