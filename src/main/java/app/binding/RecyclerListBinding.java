/*
 * Binds a five-slot layout to BaseRecyclerBinding. After mapBindings fills the slots, all five go
 * to the base constructor, the header layout's tag is cleared, and the binding attaches to root
 * before invalidateAll asks for the first rebind. There are no variables or observed fields, so
 * mDirtyFlags, guarded by the instance lock, is the only state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.CustomRecyclerView;

public final class RecyclerListBinding extends BaseRecyclerBinding {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view id -> slot in the bound views array
        sViewsWithIds.put(2131296638, 1);
        sViewsWithIds.put(2131296634, 2);
        sViewsWithIds.put(2131296639, 3);
        sViewsWithIds.put(2131296637, 4);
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

    public RecyclerListBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private RecyclerListBinding(View root, Object[] bindings) {
        // Slot 0, the root, becomes headerLayout and slot 1 footerLayout; slots 2, 3 and 4 become
        // imageView, titleView and recyclerView.
        super(root, (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[0],
                (CustomRecyclerView) bindings[4], (ConstraintLayout) bindings[1], (AppCompatTextView) bindings[3]);
        // headerLayout holds slot 0, so this clears the root view's tag.
        this.headerLayout.setTag(null);
        setRootTag(root);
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
