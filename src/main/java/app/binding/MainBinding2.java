/*
 * Binds an eight-slot layout to BaseMainBinding2. The public constructor maps the tree; the
 * private one casts seven slots into the base constructor and holds slot 3 as a BannerViewPager,
 * then clears the root view's tag, attaches to root and marks itself dirty. With no variables and
 * no observed fields, the flag is its only state: 1 after construction, 0 once a rebind has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fenritro.pixelcolor.view.BannerPointView;
import com.fenritro.pixelcolor.view.CustomViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zhpan.bannerview.BannerViewPager;

public final class MainBinding2 extends BaseMainBinding2 {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view id -> slot in the bound views array
        sViewsWithIds.put(2131296724, 1);
        sViewsWithIds.put(2131296730, 2);
        sViewsWithIds.put(2131296733, 3);
        sViewsWithIds.put(2131296732, 4);
        sViewsWithIds.put(2131296731, 5);
        sViewsWithIds.put(2131296729, 6);
        sViewsWithIds.put(2131296734, 7);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public MainBinding2(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 8, null, sViewsWithIds));
    }

    private MainBinding2(View root, Object[] bindings) {
        // Slot 0 becomes coordinatorLayout, 1 appBar, 6 tabLayout, 2 rootLayout and 7 viewPager,
        // while slots 5 and 4 fill the animation and banner-point parameters. The id table and
        // these indices must be changed together.
        super(root, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0], (TabLayout) bindings[6],
                (ConstraintLayout) bindings[2], (LottieAnimationView) bindings[5], (BannerPointView) bindings[4],
                (CustomViewPager) bindings[7]);
        // view without a field of its own, only checked for its type
        BannerViewPager bannerViewPager = (BannerViewPager) bindings[3];
        // coordinatorLayout came from slot 0, so this clears the root view's tag.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // hasPendingBindings returns true until executeBindings clears this.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
