/*
 * Finds the views of one inflated panel layout by id and passes the linear container and three
 * images to the parent fields. The layout has no variables or observed fields, so the only state
 * is a flag saying a rebind is pending. The constructor ends with invalidateAll, which sets that
 * flag and asks the library for a rebind. executeBindings later clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class LinearPanelBinding extends AbstractLinearPanelBinding {
    /**
     * Maps view id to slot index. Five ids fill slots 1 to 5, so mapBindings is asked for six
     * slots.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131296508, 1);
        viewIdMap.put(2131296506, 2);
        viewIdMap.put(2131296505, 3);
        viewIdMap.put(2131296518, 4);
        viewIdMap.put(2131296499, 5);
    }

    public LinearPanelBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 6, null, viewIdMap));
    }

    private LinearPanelBinding(View root, Object[] mapBindings) {
        // The images are passed in reverse slot order: slot 3 becomes firstImage, slot 2
        // secondImage and slot 1 thirdImage. Slot 5 is the container.
        super(root, (LinearLayout) mapBindings[5], (AppCompatImageView) mapBindings[3], (AppCompatImageView) mapBindings[2], (AppCompatImageView) mapBindings[1]);
        // views without a field of their own, only checked for their types
        AppCompatTextView appCompatTextView = (AppCompatTextView) mapBindings[4];
        // invalidateAll, called below, overwrites this with 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        // The slot-0 layout's plain tag is cleared first. setRootTag then links this binding to
        // the root view.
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
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings runs.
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
