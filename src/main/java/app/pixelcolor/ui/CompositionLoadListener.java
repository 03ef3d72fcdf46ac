/*
 * Finishes a Lottie load that was read from a file: the caller opens the FileInputStream and hands
 * it over at construction. When the composition arrives, the listener puts it on the bound view,
 * starts playback and closes that stream. The five numbered modes and the default run these same
 * three steps.
 */
package app.pixelcolor.ui;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

import app.binding.AnimationBinding;

import java.io.FileInputStream;

// Plays the loaded animation and closes the stream it was read from.
public final class CompositionLoadListener implements OnCompositionLoadedListener {
    public final int mode;
    public final AnimationBinding binding;
    /**
     * After construction the listener owns this stream, and it is closed on every
     * onCompositionLoaded call. Keeping it open until the callback means the caller does not close
     * it while the composition is still loading.
     */
    public final FileInputStream stream;

    public CompositionLoadListener(AnimationBinding animationBinding, FileInputStream fileInputStream, int i) {
        this.mode = i;
        this.binding = animationBinding;
        this.stream = fileInputStream;
    }

    @Override
    public final void onCompositionLoaded(LottieComposition lottieComposition) {
        // The mode does not change the outcome: every branch sets the composition, plays it and
        // then closes the stream.
        switch (this.mode) {
            case 0:
                // The composition is set and played before the stream is closed. A failure to
                // close is only printed, so the animation already set is not affected.
                this.binding.lottieView.setComposition(lottieComposition);
                this.binding.lottieView.playAnimation();
                try {
                    this.stream.close();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                // Modes 1 to 4 and the default repeat the mode 0 sequence step for step, including
                // the close-and-print handling.
                this.binding.lottieView.setComposition(lottieComposition);
                this.binding.lottieView.playAnimation();
                try {
                    this.stream.close();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                this.binding.lottieView.setComposition(lottieComposition);
                this.binding.lottieView.playAnimation();
                try {
                    this.stream.close();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                this.binding.lottieView.setComposition(lottieComposition);
                this.binding.lottieView.playAnimation();
                try {
                    this.stream.close();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                this.binding.lottieView.setComposition(lottieComposition);
                this.binding.lottieView.playAnimation();
                try {
                    this.stream.close();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                this.binding.lottieView.setComposition(lottieComposition);
                this.binding.lottieView.playAnimation();
                try {
                    this.stream.close();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
