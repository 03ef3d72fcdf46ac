/*
 * Exposes seven views of one layout as public final fields that a concrete binding fills once from
 * its mapped views; the class adds no behavior beyond holding them.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class BaseEditBinding2 extends ViewDataBinding {
    public final AppCompatImageView closeImage;
    public final AppCompatImageView iconImage;
    public final AppCompatImageView leftImage;
    public final LottieAnimationView animationView;
    public final RelativeLayout contentLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;

    /**
     * Parameters arrive in a different order from the field declarations, and three of them are
     * image views, so swapping two image arguments still compiles and quietly binds the wrong
     * views; EditBinding2 depends on this exact order.
     */
    public BaseEditBinding2(
            final View view,
            final AppCompatImageView iconImage,
            final RelativeLayout contentLayout,
            final AppCompatImageView leftImage,
            final LottieAnimationView animationView,
            final AppCompatTextView titleText,
            final AppCompatTextView subtitleText,
            final AppCompatImageView closeImage) {
        super(null, view, 0);
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.leftImage = leftImage;
        this.animationView = animationView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.closeImage = closeImage;
    }
}
