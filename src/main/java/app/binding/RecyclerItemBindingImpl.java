/*
 * Binds a list item layout whose only named view has id list_view. mapBindings fills a two-slot
 * array with the root in slot 0 and list_view in slot 1. The private constructor passes the
 * RecyclerView and the root to the base, clears the root's tag, attaches the binding and requests
 * a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fenritro.pixelcolor.R;

public final class RecyclerItemBindingImpl extends RecyclerBinding2 {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public RecyclerItemBindingImpl(View root) {
        // Slot 1 stays null if list_view is absent from the tree, and the base then receives that
        // null.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 2, null, sViewsWithIds));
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

    private RecyclerItemBindingImpl(View root, Object[] bindings) {
        // Slot 1 must be a RecyclerView and slot 0 a ConstraintLayout, otherwise construction
        // throws ClassCastException.
        super((RecyclerView) bindings[1], root);
        // -1 during setup, then 1, so hasPendingBindings reports true until executeBindings clears it.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_view, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id; no variable is declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
