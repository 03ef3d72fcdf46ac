/*
 * Holds the views of a tabbed pager screen as final fields that a subclass fills once. These are
 * two constraint layouts, a header image, a tab strip, a custom pager, and a small tip group made
 * of a layout, an icon and a text.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public abstract class AbstractTabPagerBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView imageView;
    public final TabLayout tabLayout;
    public final CustomViewPager viewPager;
    public final RelativeLayout tipLayout;
    public final AppCompatImageView tipIcon;
    public final AppCompatTextView tipText;

    /**
     * Arguments are matched to fields by type and position. The first constraint layout becomes
     * container and the second becomes contentLayout. The second image becomes imageView, and the
     * third image becomes tipIcon. The relative layout and the single text view become tipLayout
     * and tipText.
     */
    public AbstractTabPagerBinding(View view, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, RelativeLayout relativeLayout, AppCompatImageView appCompatImageView3, AppCompatTextView appCompatTextView, TabLayout tabLayout, ConstraintLayout constraintLayout2, CustomViewPager customViewPager) {
        super(null, view, 0);
        this.container = constraintLayout;
        this.imageView = appCompatImageView2;
        this.tabLayout = tabLayout;
        this.contentLayout = constraintLayout2;
        this.viewPager = customViewPager;
        // the claimable-badges counter on the header icon (BottomCallbackImpl tag 3)
        this.tipLayout = relativeLayout;
        this.tipIcon = appCompatImageView3;
        this.tipText = appCompatTextView;
    }
}
