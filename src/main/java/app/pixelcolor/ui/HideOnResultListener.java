/*
 * Lottie result listener that casts its argument to Throwable and then stops and hides a Lottie
 * view. Modes 0 to 2 expect the target to be an AnimationBinding and act on its lottieView. Any
 * other mode expects a FinishFragment and acts on the view inside that fragment's binding.
 */
package app.pixelcolor.ui;

import com.airbnb.lottie.LottieListener;

import app.binding.AnimationBinding;

import com.fenritro.pixelcolor.fragment.FinishFragment;

// Stops and hides the animation view when loading it fails.
public final class HideOnResultListener implements LottieListener {
    public final int mode;
    /**
     * Its type must match the mode: an AnimationBinding for modes 0, 1 and 2, and a FinishFragment
     * otherwise. A mismatch throws ClassCastException only when a result arrives.
     */
    public final Object target;

    public HideOnResultListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onResult(Object obj) {
        // The cast runs before the switch, so a result that is not a Throwable throws before any
        // view is touched.
        Throwable error = (Throwable) obj;
        switch (this.mode) {
            case 0: {
                AnimationBinding animationBinding = (AnimationBinding) this.target;
                // cancelAnimation() is called before the view is set to GONE. Every branch ends with the
                // animation view GONE.
                animationBinding.lottieView.cancelAnimation();
                animationBinding.lottieView.setVisibility(8);
                return;
            }
            case 1: {
                AnimationBinding animationBinding = (AnimationBinding) this.target;
                animationBinding.lottieView.cancelAnimation();
                animationBinding.lottieView.setVisibility(8);
                return;
            }
            case 2: {
                AnimationBinding animationBinding = (AnimationBinding) this.target;
                animationBinding.lottieView.cancelAnimation();
                animationBinding.lottieView.setVisibility(8);
                return;
            }
            default: {
                FinishFragment finishFragment = (FinishFragment) this.target;
                finishFragment.binding.lottieView.cancelAnimation();
                finishFragment.binding.lottieView.setVisibility(8);
                return;
            }
        }
    }
}
