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
        // This key also sits in ThreeLayoutBinding's map, at slot 7 there.
        viewIdMap.put(2131296489, 1);
        viewIdMap.put(2131296486, 2);
    }

    public RelativeDualBinding(View root) {
        android.util.SparseIntArray sparseIntArray = viewIdMap;
        // The size 3 is the highest slot, 2, plus one.
        Object[] mapBindings = ViewDataBinding.c0(root, 3, sparseIntArray);
        RelativeLayout relativeLayout = (RelativeLayout) mapBindings[2];
        RelativeLayout relativeLayout2 = (RelativeLayout) mapBindings[1];
        // container comes from slot 2 and contentLayout from slot 1.
        super(root, relativeLayout, relativeLayout2);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        setRootTag(root);
        // Keeps the binding pending until executeBindings clears the flag.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Nothing is bound from variables, so only the flag is reset.
     */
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
}
