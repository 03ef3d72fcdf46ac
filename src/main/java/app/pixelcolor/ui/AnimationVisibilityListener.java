/*
 * Animator listener that both list adapters attach to a row's Lottie view; when the animation
 * starts it hides the GIF placeholder in bottomIcon and the static cover in midRight, so the
 * animation is what the row shows. The adapters add it after setting up the animation and remove
 * it again with removeAllAnimatorListeners before the row is rebound or recycled.
 */
package app.pixelcolor.ui;

import app.binding.AnimationBinding;

import android.animation.Animator;

public final class AnimationVisibilityListener implements Animator.AnimatorListener {
    /**
     * Selects the switch branch; WorkListAdapter passes 0 and OrderListAdapter passes 1, and every
     * branch of onAnimationStart hides the same two views, so both values give the same result.
     */
    public final int mode;
    /**
     * Row views of the item this listener was created for; the adapters remove the listener on
     * each rebind, so it never acts on a later item's views.
     */
    public final AnimationBinding binding;

    public AnimationVisibilityListener(AnimationBinding animationBinding, int mode) {
        this.mode = mode;
        this.binding = animationBinding;
    }

    private final void onAnimEventA(Animator animator) {
    }

    private final void onAnimEventB(Animator animator) {
    }

    private final void onAnimEventC(Animator animator) {
    }

    private final void onAnimEventD(Animator animator) {
    }

    private final void onAnimEventE(Animator animator) {
    }

    private final void onAnimEventF(Animator animator) {
    }

    private final void onAnimEventG(Animator animator) {
    }

    private final void onAnimEventH(Animator animator) {
    }

    private final void onAnimEventI(Animator animator) {
    }

    /**
     * Cancel, end and repeat leave both views as they are in every mode, so once hidden at start
     * they stay hidden until the next convert resets their visibility.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // 8 is View.GONE, so the hidden views also stop taking part in layout rather than just
        // turning invisible.
        switch (this.mode) {
            case 0:
                AnimationBinding animationBinding = this.binding;
                animationBinding.bottomIcon.setVisibility(8);
                animationBinding.midRight.setVisibility(8);
                break;
            case 1:
                AnimationBinding animationBinding2 = this.binding;
                animationBinding2.midRight.setVisibility(8);
                animationBinding2.bottomIcon.setVisibility(8);
                break;
            default:
                AnimationBinding animationBinding3 = this.binding;
                animationBinding3.midRight.setVisibility(8);
                animationBinding3.bottomIcon.setVisibility(8);
                break;
        }
    }
}
