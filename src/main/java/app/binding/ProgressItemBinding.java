/*
 * Binds a progress row: mapBindings builds a 6-slot array, and four slots become the
 * ProgressLineBinding fields. A spare View and the ConstraintLayout root are only cast. A single
 * dirty bit is set at construction and cleared by executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.pixelcolor.view.LineProgressView;

public final class ProgressItemBinding extends ProgressLineBinding {
    public long mDirtyFlags;
    /**
     * Five view ids are mapped to slots 1 to 5. Slot 0 is not listed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296708, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131296706, 3);
        sViewsWithIds.put(2131296715, 4);
        sViewsWithIds.put(2131296695, 5);
    }

    public ProgressItemBinding(View view) {
        // the layout's views are mapped before the base constructor runs
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 6, null, sViewsWithIds));
    }

    private ProgressItemBinding(View view, Object[] os) {
        // Slot 2 becomes the container, 5 the icon, 3 the LineProgressView and 4 the title text.
        // Slot 1, a plain View, is cast but not stored.
        super(view, (View) os[2], (AppCompatImageView) os[5], (LineProgressView) os[3], (AppCompatTextView) os[4]);
        this.mDirtyFlags = -1L;
        View mboundView4 = (View) os[1];
        ConstraintLayout mboundView0 = (ConstraintLayout) os[0];
        mboundView0.setTag((Object) null);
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

    /**
     * Nonzero means pending: -1 before invalidateAll(), 1 after it, and 0 once executeBindings()
     * has run.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Returns false for every field change, so none of them starts a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
