/*
 * Binds a small layout with a ConstraintLayout root and two image views, found through a 3-slot
 * mapBindings array. Neither image is kept in a field, so only the root is exposed. Its flag
 * methods track a single pending rebind, which executeBindings() clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImagePairBinding extends BaseLayoutBinding {
    public long mDirtyFlags;
    /**
     * Two view ids are mapped to slots 1 and 2. Slot 0 is not listed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296696, 1);
        sViewsWithIds.put(2131296711, 2);
    }

    public ImagePairBinding(View view) {
        // the layout's views are mapped before the base constructor runs
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 3, null, sViewsWithIds));
    }

    private ImagePairBinding(View view, Object[] os) {
        super(view);
        this.mDirtyFlags = -1L;
        // Slots 1 and 2 are cast to AppCompatImageView and slot 0 to ConstraintLayout without
        // being stored. The casts still throw ClassCastException if the layout's view classes
        // change.
        AppCompatImageView mboundView1 = (AppCompatImageView) os[1];
        AppCompatImageView mboundView2 = (AppCompatImageView) os[2];
        ConstraintLayout mboundView0 = (ConstraintLayout) os[0];
        mboundView0.setTag((Object) null);
        setRootTag(view);
        // From here until executeBindings() clears it, hasPendingBindings() reports true, including while requestRebind() runs.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Clearing the flag to 0 is the whole pass; nothing is written to the views.
     */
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
     * Returns false for every id, so no variable can be set on this binding.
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
