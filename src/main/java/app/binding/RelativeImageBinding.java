/*
 * Binds one inflated layout holding an icon, a relative panel and an action image: it finds them
 * by id and passes them to the parent fields. With no variables, the only state is dirtyFlags.
 * invalidateAll sets it to 1 when construction finishes, and executeBindings clears it once the
 * library runs the scheduled bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class RelativeImageBinding extends AbstractRelativeImageBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Three ids fill slots 1 to 3. With slot 0, mapBindings returns four entries.
        viewIdMap.put(2131296487, 1);
        viewIdMap.put(2131296504, 2);
        viewIdMap.put(2131296493, 3);
    }

    public RelativeImageBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, viewIdMap));
    }

    private RelativeImageBinding(View root, Object[] mapBindings) {
        // Slot 1 is the icon, slot 3 the panel and slot 2 the action button.
        super(root, (AppCompatImageView) mapBindings[1], (RelativeLayout) mapBindings[3], (AppCompatImageView) mapBindings[2]);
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
        // requestRebind leaves scheduling to the library, so executeBindings runs later, not
        // inside this call.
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

    /**
     * super was told there are zero observed fields, so no change notice ever arrives. Returning
     * false means nothing needs rebinding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
