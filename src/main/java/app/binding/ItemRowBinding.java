/*
 * Binds a row layout: mapBindings gathers the ConstraintLayout root and six child views into a
 * 7-slot array, and the constructor checks the type of each slot. The base class holds no child
 * fields, so callers reach only the root. invalidateAll() sets one dirty bit and schedules a
 * rebind, executeBindings() clears it, and hasPendingBindings() reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemRowBinding extends BaseLayoutBinding {
    public long mDirtyFlags;
    /**
     * Six view ids are mapped to slots 1 to 6. Slot 0 is not listed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296508, 1);
        sViewsWithIds.put(2131296505, 2);
        sViewsWithIds.put(2131296506, 3);
        sViewsWithIds.put(2131296518, 4);
        sViewsWithIds.put(2131296499, 5);
        sViewsWithIds.put(2131296495, 6);
    }

    public ItemRowBinding(View view) {
        // the layout's views are mapped before the base constructor runs
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 7, null, sViewsWithIds));
    }

    private ItemRowBinding(View view, Object[] os) {
        super(view);
        this.mDirtyFlags = -1L;
        // Expected types by slot: 1, 2 and 3 are image views, 4 and 6 text views, 5 a LinearLayout
        // and 0 the ConstraintLayout root. A mismatch throws ClassCastException during
        // construction.
        AppCompatTextView appCompatTextView = (AppCompatTextView) os[6];
        LinearLayout linearLayout = (LinearLayout) os[5];
        AppCompatImageView appCompatImageView = (AppCompatImageView) os[2];
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) os[3];
        AppCompatImageView appCompatImageView3 = (AppCompatImageView) os[1];
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) os[4];
        ConstraintLayout constraintLayout = (ConstraintLayout) os[0];
        // Clears the root's plain tag. setRootTag(view) then records this binding on the root
        // view.
        constraintLayout.setTag((Object) null);
        setRootTag(view);
        // hasPendingBindings() reports true from here until executeBindings() clears the flags.
        invalidateAll();
    }

    /**
     * The dirty bit is set under the lock before requestRebind(), so the pass it schedules finds
     * work pending.
     */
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
     * Any nonzero flag counts as pending.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
