/*
 * Finds the views of one inflated list layout by id and hands a linear layout, a constraint layout
 * and a custom recycler view to the parent constructor. There are no variables or observed fields,
 * so the only state is dirtyFlags. invalidateAll sets it to 1 at the end of construction, and
 * executeBindings resets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.CustomRecyclerView;

public final class RecyclerBinding extends AbstractRecyclerBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Three ids fill slots 1 to 3. Slot 0 has no entry here, so mapBindings is asked for four
        // slots.
        viewIdMap.put(2131297066, 1);
        viewIdMap.put(2131297068, 2);
        viewIdMap.put(2131297065, 3);
    }

    public RecyclerBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, viewIdMap));
    }

    private RecyclerBinding(View root, Object[] mapBindings) {
        // Slot 3 is the linear layout, slot 0 the constraint layout and slot 2 the recycler view.
        super(root, (LinearLayout) mapBindings[3], (ConstraintLayout) mapBindings[0], (CustomRecyclerView) mapBindings[2]);
        // views without a field of their own, only checked for their types
        RelativeLayout relativeLayout = (RelativeLayout) mapBindings[1];
        this.dirtyFlags = -1L;
        // Clears the plain tag of rootLayout. setRootTag then attaches this binding to the root
        // view.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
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
        // Nothing here depends on variables, so the bind consists only of clearing the flag.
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
