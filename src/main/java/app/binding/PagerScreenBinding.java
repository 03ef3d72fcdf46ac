/*
 * Binds the paged screen: mapBindings fills a 7-slot array from the inflated tree, and the
 * constructor hands five slots to PagerLayoutBinding, with the footer as the root. Construction
 * leaves one rebind pending, which executeBindings() clears without setting any view property.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.pixelcolor.util.indicator1.PageIndicatorView;
import com.fenritro.pixelcolor.view.CustomViewPager;

public final class PagerScreenBinding extends PagerLayoutBinding {
    public long mDirtyFlags;
    /**
     * Maps six view ids to slots 1 to 6. Slot 0 is not listed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296502, 1);
        sViewsWithIds.put(2131296485, 2);
        sViewsWithIds.put(2131296521, 3);
        sViewsWithIds.put(2131296510, 4);
        sViewsWithIds.put(2131296493, 5);
        sViewsWithIds.put(2131296494, 6);
    }

    public PagerScreenBinding(View view) {
        // the layout's views are mapped before the base constructor runs
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 7, null, sViewsWithIds));
    }

    private PagerScreenBinding(View view, Object[] os) {
        // Slot 5 becomes the header, 6 the title, 1 the content, 0 the footer and 3 the pager.
        // Slot 2, a plain View, and slot 4, a PageIndicatorView, are cast but not kept, so no
        // field gives access to the indicator.
        super(view, (RelativeLayout) os[5], (AppCompatTextView) os[6], (ConstraintLayout) os[1], (ConstraintLayout) os[0], (CustomViewPager) os[3]);
        this.mDirtyFlags = -1L;
        View mboundView1 = (View) os[2];
        PageIndicatorView mboundView4 = (PageIndicatorView) os[4];
        // footer comes from slot 0, the root, so this clears the root's tag before the binding is
        // attached to it.
        footer.setTag((Object) null);
        setRootTag(view);
        // hasPendingBindings() reports true from here until executeBindings() clears the flags.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every variable id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
