/*
 * Binds a four-slot layout that has no variables. The public constructor maps the tree, and the
 * private one passes three slots to BaseBottomBinding, clears the root view's tag, attaches the
 * binding to the root and calls invalidateAll. From then on mDirtyFlags alone tracks state:
 * invalidateAll sets it to 1 and executeBindings resets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.BottomView;

public final class BottomBinding extends BaseBottomBinding {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view id -> slot in the bound views array
        sViewsWithIds.put(2131296753, 1);
        sViewsWithIds.put(2131296751, 2);
        sViewsWithIds.put(2131296750, 3);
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

    public BottomBinding(View root) {
        // mapBindings walks root into a four-slot array: slot 0 is the root, and each view whose
        // id appears in sViewsWithIds goes to that id's slot.
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private BottomBinding(View root, Object[] bindings) {
        super(root, (BottomView) bindings[3], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[0]);
        // view without a field of its own, only checked for its type
        FrameLayout frameLayout = (FrameLayout) bindings[1];
        this.footerLayout.setTag(null);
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
