/*
 * Builds the concrete binding behind BasePixelFinishBinding from a 27-slot map of the inflated
 * tree. Twenty-three slots become constructor arguments and two more are only cast. Slot 0, the
 * root, has its tag cleared before the binding attaches itself to root and calls invalidateAll.
 * The layout carries no variables and no observed fields, so setVariable and onFieldChange refuse
 * all input and each rebind only clears mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.elremex.pixel3d.ThreeDSurfaceView;

public final class ThreeDPixelBinding extends BasePixelFinishBinding {
    /**
     * Nonzero from the start, so hasPendingBindings returns true before executeBindings first runs.
     */
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view id -> slot in the bound views array
        sViewsWithIds.put(2131296622, 1);
        sViewsWithIds.put(2131296626, 2);
        sViewsWithIds.put(2131296606, 3);
        sViewsWithIds.put(2131296619, 4);
        sViewsWithIds.put(2131296623, 5);
        sViewsWithIds.put(2131296624, 6);
        sViewsWithIds.put(2131296614, 7);
        sViewsWithIds.put(2131296615, 8);
        sViewsWithIds.put(2131296620, 9);
        sViewsWithIds.put(2131296611, 10);
        sViewsWithIds.put(2131296607, 11);
        sViewsWithIds.put(2131296621, 12);
        sViewsWithIds.put(2131296612, 13);
        sViewsWithIds.put(2131296609, 14);
        sViewsWithIds.put(2131296610, 15);
        sViewsWithIds.put(2131296613, 16);
        sViewsWithIds.put(2131296601, 17);
        sViewsWithIds.put(2131296605, 18);
        sViewsWithIds.put(2131296604, 19);
        sViewsWithIds.put(2131296602, 20);
        sViewsWithIds.put(2131296617, 21);
        sViewsWithIds.put(2131296598, 22);
        sViewsWithIds.put(2131296603, 23);
        sViewsWithIds.put(2131296618, 24);
        sViewsWithIds.put(2131296599, 25);
        sViewsWithIds.put(2131296608, 26);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing in the layout is bound to data, so a rebind amounts to clearing the flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public ThreeDPixelBinding(View root) {
        // 27 slots: slot 0 for the root and slots 1 to 26 for the ids in sViewsWithIds. Any listed
        // id absent from the tree leaves a null slot, which the casts pass through.
        this(root, ViewDataBinding.mapBindings(null, root, 27, null, sViewsWithIds));
    }

    private ThreeDPixelBinding(View root, Object[] bindings) {
        // Slot 22 goes in as firstImage, 25 as secondImage, 17 as rootLayout, 7 as footerLayout, 8
        // as surfaceView, 3 as cardView, 26 as contentLayout, 12 as controlLayout and 2 as
        // panelLayout; slots 1, 5 and 6 feed the three animations in order. Eleven image arguments
        // share one type, so only this slot order keeps them apart.
        super(root, (AppCompatImageView) bindings[22], (AppCompatImageView) bindings[25],
                (ConstraintLayout) bindings[17], (ConstraintLayout) bindings[20], (ConstraintLayout) bindings[23],
                (CardView) bindings[3], (AppCompatImageView) bindings[11], (RelativeLayout) bindings[26],
                (AppCompatImageView) bindings[14], (AppCompatImageView) bindings[15],
                (AppCompatImageView) bindings[10], (AppCompatImageView) bindings[13],
                (AppCompatImageView) bindings[16], (ConstraintLayout) bindings[7], (ThreeDSurfaceView) bindings[8],
                (AppCompatImageView) bindings[21], (AppCompatImageView) bindings[24],
                (AppCompatImageView) bindings[4], (ConstraintLayout) bindings[12], (LottieAnimationView) bindings[1],
                (LottieAnimationView) bindings[5], (LottieAnimationView) bindings[6],
                (ConstraintLayout) bindings[2]);
        // views without a field of their own, only checked for their type
        AppCompatTextView textView = (AppCompatTextView) bindings[19];
        View dividerView = (View) bindings[18];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Records the binding on root, so the library can get it back from the view later.
        setRootTag(root);
        // Must stay last: it moves mDirtyFlags from the initializer's -1 to 1 and requests a
        // rebind, which should only run against fully assigned fields.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Nonzero, so hasPendingBindings returns true until executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
