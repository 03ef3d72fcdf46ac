/*
 * Binds a four-slot layout to BaseThreeDBinding: slot 1 becomes the ThreeDSurfaceView, slot 2 the
 * animation and slot 3 the hint text, and the root in slot 0 only has its tag cleared. With no
 * variables or observed fields, invalidateAll sets mDirtyFlags to 1, and the scheduled rebind's
 * executeBindings resets it to 0 and does nothing else.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.elremex.pixel3d.ThreeDSurfaceView;

public final class ThreeDHintBinding extends BaseThreeDBinding {
    /**
     * Nonzero from the start, so hasPendingBindings reports true before any call to executeBindings.
     */
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view id -> slot in the bound views array
        sViewsWithIds.put(2131296653, 1);
        sViewsWithIds.put(2131296654, 2);
        sViewsWithIds.put(2131296655, 3);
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

    public ThreeDHintBinding(View root) {
        // The slot count is the root plus the three ids listed in sViewsWithIds.
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private ThreeDHintBinding(View root, Object[] bindings) {
        super(root, (ThreeDSurfaceView) bindings[1], (LottieAnimationView) bindings[2],
                (AppCompatTextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Called last, once the fields and root tag exist, because it requests the first rebind.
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
        // No layout variables: every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
