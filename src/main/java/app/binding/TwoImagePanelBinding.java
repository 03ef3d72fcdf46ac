/*
 * Binds one inflated panel layout: it finds four views by id and passes a linear container and two
 * images to the parent fields, and the text view is only cast. Without variables or observed
 * fields, dirtyFlags is the only state. invalidateAll sets it to 1 at the end of construction, and
 * executeBindings resets it to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class TwoImagePanelBinding extends AbstractTwoImagePanelBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Four ids fill slots 1 to 4, giving five entries with slot 0.
        viewIdMap.put(2131296506, 1);
        viewIdMap.put(2131296505, 2);
        viewIdMap.put(2131296516, 3);
        viewIdMap.put(2131296499, 4);
    }

    public TwoImagePanelBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 5, null, viewIdMap));
    }

    private TwoImagePanelBinding(View root, Object[] mapBindings) {
        // Slot 4 is the container. Slot 2 becomes firstImage and slot 1 becomes secondImage.
        super(root, (LinearLayout) mapBindings[4], (AppCompatImageView) mapBindings[2], (AppCompatImageView) mapBindings[1]);
        // views without a field of their own, only checked for their types
        AppCompatTextView appCompatTextView = (AppCompatTextView) mapBindings[3];
        // invalidateAll, called below, overwrites this with 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Asks the library to run executeBindings later. Until then, hasPendingBindings returns
        // true.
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
