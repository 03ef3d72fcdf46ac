package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;

/**
 * Binds only the root in slot 0. With no id map, null is passed where the other bindings pass
 * sViewsWithIds.
 */
public final class EmptyLayoutBinding extends f_2 {
    public long mDirtyFlags = -1L;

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

    public EmptyLayoutBinding(View root) {
        // One slot, holding the root alone.
        this(root, f_2.c0(root, 1, null));
    }

    private EmptyLayoutBinding(View root, Object[] bindings) {
        super(0, root, null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        f0(root);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        d0();
    }
}
