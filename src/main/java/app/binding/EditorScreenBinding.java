/*
 * Carries typed references to every view of the editor screen layout, so callers reach them as
 * public final fields rather than by lookup. A subclass resolves the views from the inflated tree
 * and passes them to this base in constructor order; the base only stores them. Nothing here
 * observes data or sets values on the views.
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
import com.fenritro.pixelcolor.util.indicator1.PageIndicatorView;
import com.fenritro.pixelcolor.view.EditReallySurfaceView;

/**
 * Abstract because the slot-to-field wiring and the dirty-flag bookkeeping live in the subclass.
 * This level fixes only the set of fields and their types.
 */
public abstract class EditorScreenBinding extends ViewDataBinding {

    public static final int DEFAULT_TAG = 0;
    /**
     * The constructor does no null check, so any field holds null whenever the subclass passes
     * null for it.
     */
    public final LottieAnimationView animationView;
    public final RelativeLayout headerLayout;
    public final AppCompatTextView titleText;
    public final ConstraintLayout cardLayout;
    public final CardView cardView;
    public final FrameLayout frameOne;
    public final  AppCompatImageView imageOne;
    public final FrameLayout frameTwo;
    public final  AppCompatImageView imageTwo;
    public final FrameLayout frameThree;
    public final  AppCompatImageView imageThree;
    public final AppCompatImageView closeIcon;
    public final AppCompatTextView hintText;
    public final View divider;
    public final AppCompatImageView arrowIcon;
    public final PageIndicatorView indicator;
    public final ViewPager pager;
    public final ConstraintLayout footerLayout;
    public final AppCompatImageView actionIcon;
    public final  AppCompatImageView shareIcon;
    public final  AppCompatTextView shareText;
    public final LottieAnimationView loadingAnimation;
    public final AppCompatTextView countText;
    public final  AppCompatImageView cameraIcon;
    public final ConstraintLayout toolLayout;
    public final AppCompatImageView toolIcon;
    public final View separator;
    public final  ConstraintLayout panelLayout;
    public final AppCompatTextView panelText;
    public final CardView panelCard;
    public final ConstraintLayout panelFooter;
    /**
     * Last argument and last field; the subclass fills it from slot 1.
     */
    public final EditReallySurfaceView editSurface;

    /**
     * Thirty-two views follow root and each is stored unchanged, so the argument order is the
     * contract. Swapping two arguments of the same type, such as the three frame and image pairs
     * or the two Lottie views, still compiles but binds the wrong views.
     */
    public EditorScreenBinding(View root, LottieAnimationView animationView, RelativeLayout headerLayout, AppCompatTextView titleText, ConstraintLayout cardLayout, CardView cardView,
                               FrameLayout frameOne, AppCompatImageView imageOne, FrameLayout frameTwo, AppCompatImageView imageTwo, FrameLayout frameThree, AppCompatImageView imageThree,
                               AppCompatImageView closeIcon, AppCompatTextView hintText, View divider, AppCompatImageView arrowIcon, PageIndicatorView indicator, ViewPager pager, ConstraintLayout footerLayout,
                               AppCompatImageView actionIcon, AppCompatImageView shareIcon, AppCompatTextView shareText, LottieAnimationView loadingAnimation, AppCompatTextView countText, AppCompatImageView cameraIcon,
                               ConstraintLayout toolLayout, AppCompatImageView toolIcon, View separator, ConstraintLayout panelLayout, AppCompatTextView panelText, CardView panelCard, ConstraintLayout panelFooter, EditReallySurfaceView editSurface) {
        // The component is null and zero local fields are observed, so the binding registers no
        // observers and no data change marks it dirty.
        super(null, root, 0);
        this.animationView = animationView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.cardLayout = cardLayout;
        this.cardView = cardView;
        this.frameOne = frameOne;
        this.imageOne = imageOne;
        this.frameTwo = frameTwo;
        this.imageTwo = imageTwo;
        this.frameThree = frameThree;
        this.imageThree = imageThree;
        this.closeIcon = closeIcon;
        this.hintText = hintText;
        this.divider = divider;
        this.arrowIcon = arrowIcon;
        this.indicator = indicator;
        this.pager = pager;
        this.footerLayout = footerLayout;
        this.actionIcon = actionIcon;
        this.shareIcon = shareIcon;
        this.shareText = shareText;
        this.loadingAnimation = loadingAnimation;
        this.countText = countText;
        this.cameraIcon = cameraIcon;
        this.toolLayout = toolLayout;
        this.toolIcon = toolIcon;
        this.separator = separator;
        this.panelLayout = panelLayout;
        this.panelText = panelText;
        this.panelCard = panelCard;
        this.panelFooter = panelFooter;
        this.editSurface = editSurface;
    }

}
