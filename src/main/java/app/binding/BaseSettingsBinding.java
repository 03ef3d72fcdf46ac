/*
 * Holds the views of a settings layout as public final fields set once in the constructor, and
 * also exposes several of them a second time under other names. Each alias field refers to the
 * same view object as its source field. A change made through either name, such as a listener or a
 * visibility, is therefore seen through both.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.EditSurfaceView;

public abstract class BaseSettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG = 0;
    public final FrameLayout iconFrame;
    public final AppCompatImageView iconImage;
    public final CardView infoCard;
    public final ConstraintLayout bottomLayout;
    public final EditSurfaceView surfaceView;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView shareImage;
    public final FrameLayout thumbFrame;
    public final ConstraintLayout panelLayout;
    public final AppCompatImageView thumbImage;
    public final AppCompatImageView closeImage;
    public final ConstraintLayout footerLayout;
    public final RelativeLayout headerLayout;
    // the names EditTestFragment's listeners use (appgaps 3.3)
    public final EditSurfaceView editView;
    public final AppCompatImageView toggleButton;
    public final RelativeLayout adContainer;
    public final AppCompatImageView loadingImage;
    public final ConstraintLayout coverView;
    public final ConstraintLayout headerPanel;
    public final ConstraintLayout toolPanel;

    /**
     * Takes thirteen views in a fixed order; SettingsBinding passes footerLayout from slot 0 and
     * surfaceView from slot 1.
     */
    public BaseSettingsBinding(View view, RelativeLayout headerLayout, ConstraintLayout contentLayout,
            CardView infoCard, FrameLayout thumbFrame, AppCompatImageView thumbImage, FrameLayout iconFrame,
            AppCompatImageView iconImage, AppCompatImageView closeImage, ConstraintLayout bottomLayout,
            AppCompatImageView shareImage, ConstraintLayout footerLayout, ConstraintLayout panelLayout,
            EditSurfaceView surfaceView) {
        // No component and zero observable local fields are registered with the base class.
        super(null, view, 0);
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.infoCard = infoCard;
        this.thumbFrame = thumbFrame;
        this.thumbImage = thumbImage;
        this.iconFrame = iconFrame;
        this.iconImage = iconImage;
        this.closeImage = closeImage;
        this.bottomLayout = bottomLayout;
        this.shareImage = shareImage;
        this.footerLayout = footerLayout;
        this.panelLayout = panelLayout;
        this.surfaceView = surfaceView;
        // Each alias is assigned from the same argument as its source field, so editView ==
        // surfaceView, toggleButton == closeImage, adContainer == headerLayout, loadingImage ==
        // shareImage, coverView == bottomLayout, headerPanel == contentLayout and toolPanel ==
        // panelLayout. Since all are final, the pairs can never diverge.
        this.editView = surfaceView;
        this.toggleButton = closeImage;
        this.adContainer = headerLayout;
        this.loadingImage = shareImage;
        this.coverView = bottomLayout;
        this.headerPanel = contentLayout;
        this.toolPanel = panelLayout;
    }
}
