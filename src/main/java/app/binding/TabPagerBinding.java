package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Reads a tab layout, a pager and three layouts from a 10-slot array under a ConstraintLayout
 * root.
 */
public final class TabPagerBinding extends AbstractTabPagerBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Values 1 to 9 are the slots the constructor reads. Each cast throws if the view at that
        // slot has another type.
        viewIdMap.put(2131297070, 1);
        viewIdMap.put(2131297069, 2);
        viewIdMap.put(2131297061, 3);
        viewIdMap.put(2131297071, 4);
        viewIdMap.put(2131297059, 5);
        viewIdMap.put(2131297060, 6);
        viewIdMap.put(2131297062, 7);
        viewIdMap.put(2131297063, 8);
        viewIdMap.put(2131297064, 9);
    }

    public TabPagerBinding(View root) {
        android.util.SparseIntArray sparseIntArray = viewIdMap;
        // The size 10 is the highest slot, 9, plus one.
        Object[] mapBindings = ViewDataBinding.c0(root, 10, sparseIntArray);
        ConstraintLayout constraintLayout = (ConstraintLayout) mapBindings[5];
        AppCompatImageView appCompatImageView = (AppCompatImageView) mapBindings[6];
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) mapBindings[3];
        RelativeLayout relativeLayout = (RelativeLayout) mapBindings[7];
        AppCompatImageView appCompatImageView3 = (AppCompatImageView) mapBindings[8];
        AppCompatTextView appCompatTextView = (AppCompatTextView) mapBindings[9];
        TabLayout tabLayout = (TabLayout) mapBindings[2];
        ConstraintLayout constraintLayout2 = (ConstraintLayout) mapBindings[1];
        CustomViewPager customViewPager = (CustomViewPager) mapBindings[4];
        // container is slot 5, imageView slot 3, tabLayout slot 2, contentLayout slot 1, and
        // viewPager slot 4. Slots 6 to 9 fill the remaining arguments.
        super(root, constraintLayout, appCompatImageView, appCompatImageView2, relativeLayout, appCompatImageView3, appCompatTextView, tabLayout, constraintLayout2, customViewPager);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        setRootTag(root);
        // Marks a binding pending so hasPendingBindings reports true until executeBindings runs.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No variables are bound, so a rebind only clears the flag.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    /**
     * Any nonzero flag counts as pending.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
}
