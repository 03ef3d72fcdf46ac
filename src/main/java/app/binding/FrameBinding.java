/*
 * Binds one inflated frame layout. It finds the views by id, passes the icons, frame and label to
 * the parent fields, and keeps one pending-rebind flag, because the layout has no variables. The
 * constructor ends with invalidateAll, which sets the flag to 1 and requests a rebind. When the
 * library later runs executeBindings, the flag goes back to 0, and hasPendingBindings reports
 * which state it is in.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public final class FrameBinding extends AbstractFrameBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 has no entry
     * here.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131296696, 1);
        viewIdMap.put(2131296699, 2);
        viewIdMap.put(2131296695, 3);
        viewIdMap.put(2131296697, 4);
        viewIdMap.put(2131296715, 5);
    }

    public FrameBinding(View root) {
        // Six slots: one more than the highest mapped slot, 5.
        this(root, ViewDataBinding.mapBindings(null, root, 6, null, viewIdMap));
    }

    private FrameBinding(View root, Object[] mapBindings) {
        // Slot order and field order differ: slot 3 becomes firstIcon, slot 1 secondIcon, slot 4
        // thirdIcon, slot 2 fourthIcon, and the FrameLayout in slot 0 becomes frameLayout.
        super(root, (AppCompatImageView) mapBindings[3], (AppCompatImageView) mapBindings[1], (AppCompatImageView) mapBindings[4], (AppCompatImageView) mapBindings[2], (FrameLayout) mapBindings[0], (AppCompatTextView) mapBindings[5]);
        this.dirtyFlags = -1L;
        // Clears the plain tag on frameLayout. setRootTag then attaches this binding to the root
        // view.
        this.frameLayout.setTag((Object) null);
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
