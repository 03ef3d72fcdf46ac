/*
 * Holds a layout's image views, three animations, a card and a ThreeDSurfaceView as public final
 * fields, set once from a subclass constructor. ThreeDPixelBinding maps the inflated tree and
 * passes its slots in a fixed argument order. inflate is the static entry point: it inflates
 * fragment_finish_three through DataBindingUtil and returns the binding the library has for that
 * layout, typed as this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.elremex.pixel3d.ThreeDSurfaceView;

public abstract class BasePixelFinishBinding extends ViewDataBinding {
    public static final int BINDING_VERSION = 0;
    public final RelativeLayout contentLayout;
    public final CardView cardView;
    public final AppCompatImageView leftImage;
    public final AppCompatImageView rightImage;
    public final AppCompatImageView topImage;
    public final AppCompatImageView overlayImage;
    public final AppCompatImageView centerImage;
    public final AppCompatImageView bottomLeftImage;
    public final AppCompatImageView bottomRightImage;
    public final LottieAnimationView firstAnimation;
    public final ConstraintLayout footerLayout;
    public final LottieAnimationView secondAnimation;
    public final LottieAnimationView thirdAnimation;
    public final ConstraintLayout panelLayout;
    public final ThreeDSurfaceView surfaceView;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout controlLayout;

    /**
     * Takes the root plus 23 views in a fixed order. Eleven are image views and six are constraint
     * layouts, so a misplaced argument of the same type still compiles and wires the wrong view.
     * ThreeDPixelBinding's casts follow this exact order.
     */
    public BasePixelFinishBinding(
            final View view,
            final AppCompatImageView firstImage,
            final AppCompatImageView secondImage,
            final ConstraintLayout rootLayout,
            final ConstraintLayout headerLayout,
            final ConstraintLayout bodyLayout,
            final CardView cardView,
            final AppCompatImageView topImage,
            final RelativeLayout contentLayout,
            final AppCompatImageView leftImage,
            final AppCompatImageView rightImage,
            final AppCompatImageView centerImage,
            final AppCompatImageView bottomLeftImage,
            final AppCompatImageView bottomRightImage,
            final ConstraintLayout footerLayout,
            final ThreeDSurfaceView surfaceView,
            final AppCompatImageView topLeftImage,
            final AppCompatImageView topRightImage,
            final AppCompatImageView overlayImage,
            final ConstraintLayout controlLayout,
            final LottieAnimationView firstAnimation,
            final LottieAnimationView secondAnimation,
            final LottieAnimationView thirdAnimation,
            final ConstraintLayout panelLayout) {
        // No binding component and zero observed local fields: the layout binds no observable
        // data.
        super(null, view, 0);
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.topImage = topImage;
        this.contentLayout = contentLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.centerImage = centerImage;
        this.bottomLeftImage = bottomLeftImage;
        this.bottomRightImage = bottomRightImage;
        this.footerLayout = footerLayout;
        this.surfaceView = surfaceView;
        this.overlayImage = overlayImage;
        this.controlLayout = controlLayout;
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.thirdAnimation = thirdAnimation;
        this.panelLayout = panelLayout;
    }

    /**
     * DataBindingUtil.inflate inflates fragment_finish_three and returns the binding generated for
     * that layout. The generic result is cast to BasePixelFinishBinding here, so a layout bound to
     * an unrelated class fails with ClassCastException. root supplies layout parameters and, when
     * attachToRoot is true, also receives the new view.
     */
    public static BasePixelFinishBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_finish_three, root, attachToRoot);
    }
}
