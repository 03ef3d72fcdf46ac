/*
 * Binds a layout whose only mapped view is its root constraint layout. It has no view fields, no
 * variables and no observed data, so its whole life is mDirtyFlags going to 1 at construction and
 * to 0 after the first rebind.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class EmptyLayoutBinding extends ViewDataBinding {
    public long mDirtyFlags = -1L;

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

    public EmptyLayoutBinding(View root) {
        // With no id table and one slot, mapBindings fills only slot 0, with the root.
        this(root, ViewDataBinding.mapBindings(null, root, 1, null, null));
    }

    private EmptyLayoutBinding(View root, Object[] bindings) {
        super(null, root, 0);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
