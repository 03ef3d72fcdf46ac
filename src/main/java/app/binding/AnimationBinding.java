/*
 * Holds direct references to the views of an animation layout: five image views, one Lottie
 * animation view and three frame layouts. A subclass constructor sets each one once, so callers
 * read them without any lookup.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimationBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout frameA;
    public final FrameLayout frameB;
    public final FrameLayout frameC;
    public final AppCompatImageView bottomIcon;
    public final AppCompatImageView midLeft;
    public final AppCompatImageView midRight;
    public final AppCompatImageView topLeft;
    public final AppCompatImageView topRight;
    public final LottieAnimationView lottieView;

    /**
     * Arguments come in a fixed order that differs from the field order: five images as topLeft,
     * topRight, midLeft, midRight and bottomIcon, then the Lottie view, then frameA, frameB and
     * frameC. The five images share a type, so passing two of them the wrong way round still
     * compiles but binds the wrong view.
     */
    public AnimationBinding(View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, LottieAnimationView lottieAnimationView, FrameLayout frameLayout, FrameLayout frameLayout2, FrameLayout frameLayout3) {
        super(null, view, 0);
        this.topLeft = appCompatImageView;
        this.topRight = appCompatImageView2;
        this.midLeft = appCompatImageView3;
        this.midRight = appCompatImageView4;
        this.bottomIcon = appCompatImageView5;
        this.lottieView = lottieAnimationView;
        this.frameA = frameLayout;
        this.frameB = frameLayout2;
        this.frameC = frameLayout3;
    }
}
