package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;

import com.fenritro.pixelcolor.view.CustomRecyclerView;

/**
 * Three slots: the root ConstraintLayout at 0, a RelativeLayout at 1 and the CustomRecyclerView at
 * 2. The shape matches RelativeRecyclerBinding, with other ids.
 */
public final class RecyclerPageBinding extends BaseRecyclerPageBinding {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view id -> slot in the bound views array
        sViewsWithIds.put(2131296725, 1);
        sViewsWithIds.put(2131296727, 2);
    }

    @Override
    public final void X() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean Z() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public RecyclerPageBinding(View root) {
        // 3 is one more than the highest slot, 2.
        this(root, f_2.c0(root, 3, sViewsWithIds));
    }

    private RecyclerPageBinding(View root, Object[] bindings) {
        super(root, (ConstraintLayout) bindings[0], (CustomRecyclerView) bindings[2]);
        // view without a field of its own, only checked for its type
        RelativeLayout relativeLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        f0(root);
        synchronized (this) {
            // Z returns true until X clears this.
            this.mDirtyFlags = 1L;
        }
        d0();
    }
}
