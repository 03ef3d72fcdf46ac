package app.pixelcolor.ui;

import app.binding.AnimationBinding;

/**
 * The mode has no effect. play() always calls g() on the bound animation view.
 */
public final class AnimationStarter {
    public final int mode;
    public final AnimationBinding binding;

    public AnimationStarter(AnimationBinding animationBinding, int i) {
        this.mode = i;
        this.binding = animationBinding;
    }

    public final void play() {
        switch (this.mode) {
            case 0:
                this.binding.lottieView.g();
                return;
            case 1:
                this.binding.lottieView.g();
                return;
            default:
                this.binding.lottieView.g();
                return;
        }
    }
}
