/*
 * Binds one inflated layout that holds two relative layouts: it finds them by id and passes them
 * to the parent fields. It has no variables, so its only state is dirtyFlags. The flag is 1 from
 * construction until executeBindings resets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class RelativeDualBinding extends AbstractRelativeDualBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Two ids fill slots 1 and 2. Together with slot 0, the array has three entries.
        viewIdMap.put(2131296489, 1);
        viewIdMap.put(2131296486, 2);
    }

    public RelativeDualBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, viewIdMap));
    }

    private RelativeDualBinding(View root, Object[] mapBindings) {
        // Slot 2 becomes container and slot 1 becomes contentLayout, the reverse of the map order.
        super(root, (RelativeLayout) mapBindings[2], (RelativeLayout) mapBindings[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first bind.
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

    /**
     * Rejects every variable id, because the layout declares none.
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
