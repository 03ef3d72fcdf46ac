/*
 * Keeps typed references to the views of a finish screen layout, handed in once through the
 * constructor and exposed as public final fields. The constructor is the only place these fields
 * are set, and a subclass must supply the views in parameter order. No observable fields are
 * registered with the data binding base, so the class carries view handles and nothing else.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fenritro.pixelcolor.view.FinishView;

public abstract class BaseFinishBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    public final LottieAnimationView lottieView;
    public final AppCompatImageView infoCard;
    public final FinishView previewView;
    public final LottieAnimationView sparkleAnimation;
    public final ConstraintLayout bottomLayout;
    public final AppCompatImageView saveImage;
    public final CardView closeImage;
    public final ConstraintLayout rootLayout2;
    public final AppCompatImageView iconOne;
    public final AppCompatImageView shareImage;
    public final RelativeLayout headerLayout;
    public final AppCompatImageView iconThree;
    public final AppCompatImageView iconFour;
    public final AppCompatImageView iconFive;
    public final ConstraintLayout toolbarLayout;
    public final LottieAnimationView confettiAnimation;
    public final LottieAnimationView checkAnimation;
    public final AppCompatImageView iconTwo;
    public final ConstraintLayout footerLayout;

    /**
     * Each argument is matched by position, and some are stored under other names: animationView
     * becomes lottieView and finishView becomes previewView. The compiler cannot tell apart views
     * of the same type, such as the five AppCompatImageView icons or the three Lottie animations,
     * so a caller that swaps two of them silently mixes up the fields.
     */
    public BaseFinishBinding(View view, AppCompatImageView leftImage, AppCompatImageView rightImage,
            LottieAnimationView animationView, ConstraintLayout rootLayout2, ConstraintLayout topLayout,
            ConstraintLayout centerLayout, CardView closeImage, AppCompatImageView infoCard,
            RelativeLayout headerLayout, AppCompatImageView iconOne, AppCompatImageView iconTwo,
            AppCompatImageView iconThree, AppCompatImageView iconFour, AppCompatImageView iconFive,
            ConstraintLayout toolbarLayout, FinishView finishView, AppCompatImageView backImage,
            AppCompatImageView homeImage, AppCompatImageView shareImage, AppCompatImageView saveImage,
            ConstraintLayout bottomLayout, LottieAnimationView confettiAnimation,
            LottieAnimationView sparkleAnimation, LottieAnimationView checkAnimation,
            ConstraintLayout footerLayout) {
        // A null component and zero local fields mean the base class watches no observables for
        // this binding.
        super(null, view, 0);
        this.lottieView = animationView;
        this.rootLayout2 = rootLayout2;
        this.infoCard = infoCard;
        this.closeImage = closeImage;
        this.headerLayout = headerLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.toolbarLayout = toolbarLayout;
        this.previewView = finishView;
        this.shareImage = shareImage;
        this.saveImage = saveImage;
        this.bottomLayout = bottomLayout;
        this.confettiAnimation = confettiAnimation;
        this.sparkleAnimation = sparkleAnimation;
        this.checkAnimation = checkAnimation;
        this.footerLayout = footerLayout;
    }
}
