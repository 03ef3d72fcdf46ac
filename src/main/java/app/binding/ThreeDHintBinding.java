package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;

import com.airbnb.lottie.LottieAnimationView;
import com.elremex.pixel3d.ThreeDSurfaceView;

/**
 * Four slots: the root ConstraintLayout at 0, then surface at 1, animation at 2 and hint text at
 * 3.
 */
public final class ThreeDHintBinding extends BaseThreeDBinding {
    /**
     * Nonzero from the start, so Z reports true before any call to X.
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

    public ThreeDHintBinding(View root) {
        // 4 is one more than the highest slot, 3.
        this(root, f_2.c0(root, 4, sViewsWithIds));
    }

    private ThreeDHintBinding(View root, Object[] bindings) {
        super(root, (ThreeDSurfaceView) bindings[1], (LottieAnimationView) bindings[2],
                (AppCompatTextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        f0(root);
        synchronized (this) {
            // Z returns true until X clears this.
            this.mDirtyFlags = 1L;
        }
        d0();
    }
}
