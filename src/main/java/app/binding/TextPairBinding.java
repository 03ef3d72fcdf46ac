/*
 * Binds a layout with a ConstraintLayout root and two text views, located through a 3-slot
 * mapBindings array. No text view is stored, so the binding gives access to the root only. Its
 * flag methods track one pending rebind after construction.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextPairBinding extends BaseLayoutBinding {
    public long mDirtyFlags;
    /**
     * Two view ids are mapped to slots 1 and 2. Slot 0 is not listed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296701, 1);
        sViewsWithIds.put(2131296692, 2);
    }

    public TextPairBinding(View view) {
        // the layout's views are mapped before the base constructor runs
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 3, null, sViewsWithIds));
    }

    private TextPairBinding(View view, Object[] os) {
        super(view);
        this.mDirtyFlags = -1L;
        // Slots 1 and 2 must be text views and slot 0 a ConstraintLayout, or construction throws
        // ClassCastException.
        AppCompatTextView mboundView2 = (AppCompatTextView) os[2];
        AppCompatTextView mboundView1 = (AppCompatTextView) os[1];
        ConstraintLayout mboundView0 = (ConstraintLayout) os[0];
        mboundView0.setTag((Object) null);
        setRootTag(view);
        // hasPendingBindings() reports true from here until executeBindings() clears the flags.
        invalidateAll();
    }

    /**
     * The dirty bit is written under the lock before requestRebind(), so the pass it schedules
     * finds work pending.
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
     * Refuses every variable id.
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
