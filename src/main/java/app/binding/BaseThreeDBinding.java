/*
 * Holds a ThreeDSurfaceView, an animation and a hint text view as public final fields, filled once
 * by a subclass that has mapped them from its layout; the super call uses no binding component and
 * zero observed fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.elremex.pixel3d.ThreeDSurfaceView;

public abstract class BaseThreeDBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;
    public final AppCompatTextView hintText;
    public final ThreeDSurfaceView surfaceView;

    public BaseThreeDBinding(
            final View view,
            final ThreeDSurfaceView surfaceView,
            final LottieAnimationView animationView,
            final AppCompatTextView hintText) {
        super(null, view, 0);
        this.surfaceView = surfaceView;
        this.animationView = animationView;
        this.hintText = hintText;
    }
}
