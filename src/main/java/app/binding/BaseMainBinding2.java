/*
 * Holds an app bar, a coordinator layout, a tab layout, a constraint layout and a CustomViewPager
 * as public final fields, set once from MainBinding2's mapped slots; no state changes after
 * construction.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fenritro.pixelcolor.view.BannerPointView;
import com.fenritro.pixelcolor.view.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class BaseMainBinding2 extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final CoordinatorLayout coordinatorLayout;
    public final TabLayout tabLayout;
    public final ConstraintLayout rootLayout;
    public final CustomViewPager viewPager;

    /**
     * Argument order is fixed by MainBinding2's casts: it passes the view from the root slot as
     * coordinatorLayout, so that field is the top of the bound tree.
     */
    public BaseMainBinding2(
            final View view,
            final AppBarLayout appBar,
            final CoordinatorLayout coordinatorLayout,
            final TabLayout tabLayout,
            final ConstraintLayout rootLayout,
            final LottieAnimationView lottieAnimationView,
            final BannerPointView bannerPointView,
            final CustomViewPager viewPager) {
        super(null, view, 0);
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.tabLayout = tabLayout;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }
}
