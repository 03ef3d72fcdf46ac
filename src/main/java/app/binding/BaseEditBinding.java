package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.elremex.pixel3d.ThreeDSurfaceView;
import com.fenritro.pixelcolor.util.indicator1.PageIndicatorView;

/**
 * Holds one final reference per view of the edit layout. It mirrors BaseMainBinding but types
 * viewPager as ViewPager and surfaceView as ThreeDSurfaceView, so its fields cannot be swapped in
 * where those of BaseMainBinding are expected.
 */
public abstract class BaseEditBinding extends f_2 {
    public static final int DEFAULT_FLAG = 0;
    public final FrameLayout iconFrame;
    public final AppCompatImageView iconImage;
    public final ConstraintLayout toolbarLayout;
    public final CardView infoCard;
    public final LottieAnimationView animationView;
    public final ConstraintLayout footerLayout;
    public final ThreeDSurfaceView surfaceView;
    public final AppCompatTextView subtitleText;
    public final ConstraintLayout panelLayout;
    public final AppCompatImageView prevImage;
    public final LottieAnimationView loadingAnimation;
    public final ConstraintLayout labelLayout;
    public final ConstraintLayout bottomLayout;
    public final PageIndicatorView pageIndicator;
    public final CardView promoCard;
    public final AppCompatImageView closeImage;
    public final RelativeLayout headerLayout;
    public final AppCompatTextView countText;
    public final AppCompatImageView nextImage;
    public final View dividerView;
    public final AppCompatImageView actionImage;
    public final ViewPager viewPager;
    public final AppCompatImageView shareImage;
    public final FrameLayout thumbFrame;
    public final AppCompatImageView thumbImage;
    public final AppCompatTextView captionText;
    public final AppCompatImageView moreImage;
    public final AppCompatTextView titleText;

    /**
     * EditBinding supplies these arguments by position. Two LottieAnimationView parameters,
     * several CardView and ConstraintLayout parameters, and many AppCompatImageView parameters
     * share types, so reordering any of them silently swaps fields rather than raising
     * ClassCastException. Casting a null slot is legal, so a field can be null.
     */
    public BaseEditBinding(View view, LottieAnimationView animationView, RelativeLayout headerLayout,
            AppCompatTextView titleText, ConstraintLayout toolbarLayout, CardView infoCard,
            FrameLayout thumbFrame, AppCompatImageView thumbImage, FrameLayout iconFrame,
            AppCompatImageView iconImage, AppCompatImageView closeImage, AppCompatTextView subtitleText,
            AppCompatImageView moreImage, PageIndicatorView pageIndicator, ViewPager viewPager,
            ConstraintLayout bottomLayout, AppCompatImageView prevImage, AppCompatImageView nextImage,
            AppCompatTextView captionText, LottieAnimationView loadingAnimation, AppCompatImageView actionImage,
            ConstraintLayout footerLayout, AppCompatImageView shareImage, View dividerView,
            ConstraintLayout labelLayout, AppCompatTextView countText, CardView promoCard,
            ConstraintLayout panelLayout, ThreeDSurfaceView surfaceView) {
        // Fields are still unset while super runs, because Java requires this call before the
        // assignments.
        super(0, view, null);
        this.animationView = animationView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.toolbarLayout = toolbarLayout;
        this.infoCard = infoCard;
        this.thumbFrame = thumbFrame;
        this.thumbImage = thumbImage;
        this.iconFrame = iconFrame;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
        this.subtitleText = subtitleText;
        this.moreImage = moreImage;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
        this.bottomLayout = bottomLayout;
        this.prevImage = prevImage;
        this.nextImage = nextImage;
        this.captionText = captionText;
        this.loadingAnimation = loadingAnimation;
        this.actionImage = actionImage;
        this.footerLayout = footerLayout;
        this.shareImage = shareImage;
        this.dividerView = dividerView;
        this.labelLayout = labelLayout;
        this.countText = countText;
        this.promoCard = promoCard;
        this.panelLayout = panelLayout;
        this.surfaceView = surfaceView;
    }
}
