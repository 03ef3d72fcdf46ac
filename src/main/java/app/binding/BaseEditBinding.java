/*
 * Holds typed references to the views of one inflated layout, so callers reach them as fields
 * instead of looking them up by id. A subclass such as EditBinding finds the views, casts them and
 * passes them to the constructor, which stores each one in a public final field exactly once.
 * rightView is the single field the constructor leaves alone, and it is not final, so a subclass
 * sets it afterwards. No observable fields are registered with the data binding base, so every
 * field is a plain view handle.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.elremex.pixel3d.ThreeDSurfaceView;
import com.fenritro.pixelcolor.util.indicator1.PageIndicatorView;

public abstract class BaseEditBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    public final FrameLayout tipView;
    public final AppCompatImageView toolIcon;
    public final ConstraintLayout toolPanel;
    public final CardView previewView;
    public final LottieAnimationView animationView;
    public final ConstraintLayout topLayout;
    public final ThreeDSurfaceView pixelView;
    public final AppCompatTextView adCtn;
    public final ConstraintLayout circleView;
    public final AppCompatImageView boomButton;
    public final LottieAnimationView highlightView;
    public final ConstraintLayout labelLayout;
    public final ConstraintLayout bottomLayout;
    public final PageIndicatorView pageIndicator;
    public final CardView hintView;
    public final AppCompatImageView backButton;
    public final RelativeLayout bannerContainer;
    public final AppCompatTextView boomCountText;
    public final AppCompatImageView bucketButton;
    public final View dividerView;
    public final AppCompatImageView playButton;
    public final ViewPager colorPager;
    public final AppCompatImageView shareImage;
    public final FrameLayout thumbView;
    public final AppCompatImageView gifView;
    public final AppCompatTextView bucketCountText;
    public final AppCompatImageView resultPanel;
    public final AppCompatTextView titleText;
    /**
     * Stays null until a subclass assigns it, because the constructor below does not touch it;
     * EditBinding fills it from slot 3 of its mapped views.
     */
    public View rightView;

    /**
     * Arguments are stored by position, and many parameter names differ from the fields they fill:
     * headerLayout goes to bannerContainer, infoCard to previewView, footerLayout to topLayout,
     * panelLayout to circleView and surfaceView to pixelView. Callers must pass the views in
     * exactly this order, since swapping two views of the same type still compiles and puts each
     * in the other's field.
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
        // No data binding component is supplied and zero observable local fields are declared,
        // which fits subclasses whose onFieldChange always returns false.
        super(null, view, 0);
        this.animationView = animationView;
        this.bannerContainer = headerLayout;
        this.titleText = titleText;
        this.toolPanel = toolbarLayout;
        this.previewView = infoCard;
        this.thumbView = thumbFrame;
        this.gifView = thumbImage;
        this.tipView = iconFrame;
        this.toolIcon = iconImage;
        this.backButton = closeImage;
        this.adCtn = subtitleText;
        this.resultPanel = moreImage;
        this.pageIndicator = pageIndicator;
        this.colorPager = viewPager;
        this.bottomLayout = bottomLayout;
        this.boomButton = prevImage;
        this.bucketButton = nextImage;
        this.bucketCountText = captionText;
        this.highlightView = loadingAnimation;
        this.playButton = actionImage;
        this.topLayout = footerLayout;
        this.shareImage = shareImage;
        this.dividerView = dividerView;
        this.labelLayout = labelLayout;
        this.boomCountText = countText;
        this.hintView = promoCard;
        this.circleView = panelLayout;
        this.pixelView = surfaceView;
    }
}
