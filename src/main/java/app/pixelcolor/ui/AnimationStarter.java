/*
 * Starts playback on the bound Lottie view as soon as the library reports that a composition has
 * finished loading.
 */
package app.pixelcolor.ui;

import app.binding.AnimationBinding;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

/**
 * The mode has no effect. onCompositionLoaded always plays the bound animation view.
 */
public final class AnimationStarter implements LottieOnCompositionLoadedListener {
    public final int mode;
    public final AnimationBinding binding;

    public AnimationStarter(AnimationBinding animationBinding, int i) {
        this.mode = i;
        this.binding = animationBinding;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition composition) {
        switch (this.mode) {
            case 0:
                // Only playAnimation() is called here, and setComposition() is never called, so
                // the view plays whatever composition it already holds.
                this.binding.lottieView.playAnimation();
                return;
            case 1:
                this.binding.lottieView.playAnimation();
                return;
            default:
                this.binding.lottieView.playAnimation();
                return;
        }
    }
}
