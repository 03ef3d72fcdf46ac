package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.pixelcolor.view.LineProgressView;

public final class ProgressItemBinding extends ProgressLineBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Five keys map to slots 1 to 5. The count 6 covers slots 0 to 5.
        sViewsWithIds.put(2131296708, 1);
        sViewsWithIds.put(2131296687, 2);
        sViewsWithIds.put(2131296706, 3);
        sViewsWithIds.put(2131296715, 4);
        sViewsWithIds.put(2131296695, 5);
    }

    public ProgressItemBinding(View view) {
        // the layout's views are mapped before the base constructor runs
        this(view, androidx.databinding.f_2.c0(view, 6, sViewsWithIds));
    }

    private ProgressItemBinding(View view, Object[] os) {
        // Slots go in ProgressLineBinding's parameter order: container os[2], icon os[5],
        // progressBar os[3], titleText os[4].
        super(view, (View) os[2], (AppCompatImageView) os[5], (LineProgressView) os[3], (AppCompatTextView) os[4]);
        this.mDirtyFlags = -1L;
        View mboundView4 = (View) os[1];
        ConstraintLayout mboundView0 = (ConstraintLayout) os[0];
        mboundView0.setTag((Object) null);
        f0(view);
        // Z() reports true from here until X() clears the flags.
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        d0();
    }

    @Override
    public final void X() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public final boolean Z() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
