package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.CustomRecyclerView;

/**
 * Unlike most bindings here, the root at slot 0 is also handed to the base class.
 */
public final class RecyclerBinding extends AbstractRecyclerBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Values 1 to 3 are slots. Slot 2 must be a CustomRecyclerView or the cast throws.
        viewIdMap.put(2131297066, 1);
        viewIdMap.put(2131297068, 2);
        viewIdMap.put(2131297065, 3);
    }

    public RecyclerBinding(View root) {
        android.util.SparseIntArray sparseIntArray = viewIdMap;
        // The size 4 is the highest slot, 3, plus one.
        Object[] mapBindings = ViewDataBinding.c0(root, 4, sparseIntArray);
        LinearLayout linearLayout = (LinearLayout) mapBindings[3];
        RelativeLayout relativeLayout = (RelativeLayout) mapBindings[1];
        // The base receives the LinearLayout at slot 3, the root ConstraintLayout at slot 0 and
        // the recycler at slot 2.
        super(root, linearLayout, (ConstraintLayout) mapBindings[0], (CustomRecyclerView) mapBindings[2]);
        this.dirtyFlags = -1L;
        // Runs after super, so the base has already assigned rootLayout.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Pending until executeBindings runs.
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
}
