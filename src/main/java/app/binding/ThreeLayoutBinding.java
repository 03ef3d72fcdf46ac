/*
 * Binds one inflated layout with three containers: it finds nine views by id and passes an icon, a
 * relative panel, top and bottom constraint layouts and a close image to the parent fields. The
 * remaining slots are only cast. With no variables, dirtyFlags is the sole state: invalidateAll
 * sets it to 1 when construction ends, and executeBindings clears it when the library runs the
 * scheduled bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class ThreeLayoutBinding extends AbstractThreeLayoutBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Nine ids fill slots 1 to 9. The array has ten entries, counting slot 0.
        viewIdMap.put(2131296487, 1);
        viewIdMap.put(2131296513, 2);
        viewIdMap.put(2131296488, 3);
        viewIdMap.put(2131296496, 4);
        viewIdMap.put(2131296497, 5);
        viewIdMap.put(2131296498, 6);
        viewIdMap.put(2131296489, 7);
        viewIdMap.put(2131296490, 8);
        viewIdMap.put(2131296491, 9);
    }

    public ThreeLayoutBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 10, null, viewIdMap));
    }

    private ThreeLayoutBinding(View root, Object[] mapBindings) {
        // Slot 1 is iconView, slot 3 panelLayout, slot 7 topLayout, slot 4 bottomLayout and slot 2
        // closeButton. The top and bottom layouts do not sit in adjacent slots.
        super(root, (AppCompatImageView) mapBindings[1], (RelativeLayout) mapBindings[3], (ConstraintLayout) mapBindings[7], (ConstraintLayout) mapBindings[4], (AppCompatImageView) mapBindings[2]);
        // views without a field of their own, only checked for their types
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) mapBindings[8];
        AppCompatTextView appCompatTextView = (AppCompatTextView) mapBindings[9];
        AppCompatImageView appCompatImageView3 = (AppCompatImageView) mapBindings[5];
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) mapBindings[6];
        // invalidateAll, called below, replaces this with 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        // The slot-0 ConstraintLayout's plain tag is already cleared. This call attaches the
        // binding to the root view.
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
            // Example: after construction the flag is 1, so this is true. Once executeBindings
            // sets it to 0, it is false until invalidateAll runs again.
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
