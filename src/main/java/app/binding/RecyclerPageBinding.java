/*
 * Binds a three-slot layout. Slot 0 goes to the base constructor as a ConstraintLayout and slot 2
 * as a CustomRecyclerView, and slot 1 must be a RelativeLayout. Afterwards rootLayout's tag is
 * cleared, the binding attaches to root and marks itself dirty. setVariable and onFieldChange
 * refuse every input, so a rebind here only resets mDirtyFlags from 1 to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.CustomRecyclerView;

public final class RecyclerPageBinding extends FragmentOrderBinding {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view id -> slot in the bound views array
        sViewsWithIds.put(2131296725, 1);
        sViewsWithIds.put(2131296727, 2);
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

    public RecyclerPageBinding(View root) {
        // Three slots: slot 0 for the root view plus one per id in sViewsWithIds.
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private RecyclerPageBinding(View root, Object[] bindings) {
        super(root, (ConstraintLayout) bindings[0], (CustomRecyclerView) bindings[2]);
        // view without a field of its own, only checked for its type
        RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the rebind it schedules sees fully set fields.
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
