/*
 * Exposes the views of the main screen layout as public final fields, each set once by the
 * constructor from the argument of the same name. MainBinding locates the views with mapBindings,
 * casts them to the types listed here and calls this constructor, and afterwards callers read the
 * fields directly. Because surfaceView is an EditSurfaceView and viewPager a CustomViewPager, a
 * layout whose views at those slots have other types fails with a ClassCastException in the
 * subclass before this constructor runs.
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

import com.airbnb.lottie.LottieAnimationView;
import com.fenritro.pixelcolor.util.indicator1.PageIndicatorView;
import com.fenritro.pixelcolor.view.CustomViewPager;
import com.fenritro.pixelcolor.view.EditSurfaceView;

public abstract class BaseMainBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    public final LottieAnimationView animationView;
    public final ConstraintLayout bottomLayout;
    public final FrameLayout badgeFrame;
    public final AppCompatImageView badgeImage;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView actionImage;
    public final FrameLayout iconFrame;
    public final AppCompatImageView iconImage;
    public final ConstraintLayout statusLayout;
    public final LottieAnimationView loadingAnimation;
    public final ConstraintLayout panelLayout;
    public final AppCompatImageView nextImage;
    public final AppCompatImageView prevImage;
    public final PageIndicatorView pageIndicator;
    public final AppCompatImageView shareImage;
    public final ConstraintLayout footerLayout;
    public final CustomViewPager viewPager;
    public final RelativeLayout headerLayout;
    /**
     * MainBinding fills this from slot 1, the slot the first id in its map resolves to.
     */
    public final EditSurfaceView surfaceView;
    public final CardView infoCard;
    public final FrameLayout thumbFrame;
    public final AppCompatImageView thumbImage;
    public final AppCompatTextView captionText;
    public final AppCompatImageView closeImage;
    public final AppCompatTextView countText;
    /**
     * dividerView and separatorView are both plain View; MainBinding passes slot 3 for the first
     * and slot 2 for the second.
     */
    public final View dividerView;
    public final View separatorView;
    public final AppCompatImageView moreImage;
    public final AppCompatTextView labelText;
    public final CardView promoCard;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;

    /**
     * The parameter order differs from the field declaration order. Each argument is assigned by
     * name, so reordering the field declarations is harmless, but reordering the parameters breaks
     * every caller that passes views by position. Several parameters share a type
     * (ConstraintLayout, AppCompatImageView, AppCompatTextView, View, CardView, FrameLayout,
     * LottieAnimationView), so a swapped pair in MainBinding still compiles.
     */
    public BaseMainBinding(View view, LottieAnimationView animationView, RelativeLayout headerLayout,
            AppCompatTextView titleText, ConstraintLayout contentLayout, CardView infoCard,
            FrameLayout thumbFrame, AppCompatImageView thumbImage, FrameLayout iconFrame,
            AppCompatImageView iconImage, FrameLayout badgeFrame, AppCompatImageView badgeImage,
            AppCompatImageView closeImage, AppCompatTextView subtitleText, View dividerView,
            AppCompatImageView moreImage, PageIndicatorView pageIndicator, CustomViewPager viewPager,
            ConstraintLayout bottomLayout, AppCompatImageView prevImage, AppCompatImageView nextImage,
            AppCompatTextView captionText, LottieAnimationView loadingAnimation, AppCompatTextView countText,
            AppCompatImageView shareImage, ConstraintLayout footerLayout, AppCompatImageView actionImage,
            View separatorView, ConstraintLayout panelLayout, AppCompatTextView labelText, CardView promoCard,
            ConstraintLayout statusLayout, EditSurfaceView surfaceView) {
        // Passes no component and declares zero observable local fields, so the base class has no
        // local fields to watch.
        super(null, view, 0);
        this.animationView = animationView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.infoCard = infoCard;
        this.thumbFrame = thumbFrame;
        this.thumbImage = thumbImage;
        this.iconFrame = iconFrame;
        this.iconImage = iconImage;
        this.badgeFrame = badgeFrame;
        this.badgeImage = badgeImage;
        this.closeImage = closeImage;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.moreImage = moreImage;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
        this.bottomLayout = bottomLayout;
        this.prevImage = prevImage;
        this.nextImage = nextImage;
        this.captionText = captionText;
        this.loadingAnimation = loadingAnimation;
        this.countText = countText;
        this.shareImage = shareImage;
        this.footerLayout = footerLayout;
        this.actionImage = actionImage;
        this.separatorView = separatorView;
        this.panelLayout = panelLayout;
        this.labelText = labelText;
        this.promoCard = promoCard;
        this.statusLayout = statusLayout;
        this.surfaceView = surfaceView;
    }
}
