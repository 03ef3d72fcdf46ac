/*
 * Binds one inflated layout holding a single image view: it finds the view by id and passes it to
 * the parent constructor. Without variables, its only state is dirtyFlags, which invalidateAll
 * sets to 1 and executeBindings clears to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class SingleImageBinding extends AbstractSingleImageBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // One id fills slot 1. With slot 0, the array holds two entries.
        viewIdMap.put(2131296999, 1);
    }

    public SingleImageBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 2, null, viewIdMap));
    }

    private SingleImageBinding(View root, Object[] mapBindings) {
        // Only the image view in slot 1 goes to the parent.
        super(root, (AppCompatImageView) mapBindings[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        setRootTag(root);
        // Leaves a bind pending, so hasPendingBindings returns true until the library runs
        // executeBindings.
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
