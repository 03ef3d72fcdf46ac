/*
 * Binds a tabbed pager screen. It finds nine views by id and hands the parent two constraint
 * layouts, two images, the tip layout, icon and text, the tab layout and the custom pager. The
 * layout has no variables or observed fields, so dirtyFlags is the only state: invalidateAll sets
 * it to 1 at the end of construction, executeBindings clears it, and hasPendingBindings reports
 * whether it is still set.
 */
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

public final class TabPagerBinding extends AbstractTabPagerBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Nine ids fill slots 1 to 9. The array gets ten entries, counting slot 0.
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
        this(root, ViewDataBinding.mapBindings(null, root, 10, null, viewIdMap));
    }

    private TabPagerBinding(View root, Object[] mapBindings) {
        // Slot 5 is container, slot 1 contentLayout, slot 3 imageView, slot 2 tabLayout and slot 4
        // viewPager. Slots 7, 8 and 9 are the tip layout, icon and text.
        super(root, (ConstraintLayout) mapBindings[5], (AppCompatImageView) mapBindings[6], (AppCompatImageView) mapBindings[3], (RelativeLayout) mapBindings[7], (AppCompatImageView) mapBindings[8], (AppCompatTextView) mapBindings[9], (TabLayout) mapBindings[2], (ConstraintLayout) mapBindings[1], (CustomViewPager) mapBindings[4]);
        // invalidateAll overwrites this with 1 before the constructor returns.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        // The slot-0 ConstraintLayout, distinct from container in slot 5, has its plain tag
        // cleared. setRootTag then links this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is the whole bind, because no view values depend on variables.
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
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
