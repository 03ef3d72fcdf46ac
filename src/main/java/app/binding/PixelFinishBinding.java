/*
 * Binds a 28-slot layout. The public constructor maps the inflated tree; the private one casts 25
 * slots into the base constructor, casts two more to check their types, clears the root view's
 * tag, attaches itself to root and marks itself dirty. The layout has no variables or observed
 * fields, so setVariable and onFieldChange return false for any input, and a rebind only resets
 * mDirtyFlags.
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
import com.fenritro.pixelcolor.view.FinishView;

public final class PixelFinishBinding extends BaseFinishBinding {
    /**
     * Starts nonzero, so hasPendingBindings returns true before executeBindings first runs. Field initializers run only after the
     * super constructor returns, so code reached from inside super(...) still sees 0.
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
        sViewsWithIds.put(2131296620, 8);
        sViewsWithIds.put(2131296615, 9);
        sViewsWithIds.put(2131296600, 10);
        sViewsWithIds.put(2131296611, 11);
        sViewsWithIds.put(2131296607, 12);
        sViewsWithIds.put(2131296621, 13);
        sViewsWithIds.put(2131296612, 14);
        sViewsWithIds.put(2131296609, 15);
        sViewsWithIds.put(2131296610, 16);
        sViewsWithIds.put(2131296613, 17);
        sViewsWithIds.put(2131296601, 18);
        sViewsWithIds.put(2131296605, 19);
        sViewsWithIds.put(2131296604, 20);
        sViewsWithIds.put(2131296602, 21);
        sViewsWithIds.put(2131296617, 22);
        sViewsWithIds.put(2131296598, 23);
        sViewsWithIds.put(2131296603, 24);
        sViewsWithIds.put(2131296618, 25);
        sViewsWithIds.put(2131296599, 26);
        sViewsWithIds.put(2131296608, 27);
    }

    @Override
    public final void executeBindings() {
        // Every write after construction takes the instance lock, so executeBindings and hasPendingBindings see each other's
        // updates.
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

    public PixelFinishBinding(View root) {
        // mapBindings fills 28 slots, one per table entry plus slot 0 for the root. A listed id
        // that is not in the tree leaves its slot null, and the cast then passes null on to the
        // base constructor.
        this(root, ViewDataBinding.mapBindings(null, root, 28, null, sViewsWithIds));
    }

    private PixelFinishBinding(View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 9 is the FinishView,
        // slots 1, 5, 6 and 10 are the animations, slot 27 is the RelativeLayout and slot 3 is the
        // CardView. Editing sViewsWithIds without changing these indices moves views into the
        // wrong arguments or fails a cast.
        super(root, (AppCompatImageView) bindings[23], (AppCompatImageView) bindings[26],
                (LottieAnimationView) bindings[10], (ConstraintLayout) bindings[18],
                (ConstraintLayout) bindings[21], (ConstraintLayout) bindings[24], (CardView) bindings[3],
                (AppCompatImageView) bindings[12], (RelativeLayout) bindings[27], (AppCompatImageView) bindings[15],
                (AppCompatImageView) bindings[16], (AppCompatImageView) bindings[11],
                (AppCompatImageView) bindings[14], (AppCompatImageView) bindings[17], (ConstraintLayout) bindings[7],
                (FinishView) bindings[9], (AppCompatImageView) bindings[22], (AppCompatImageView) bindings[25],
                (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[8], (ConstraintLayout) bindings[13],
                (LottieAnimationView) bindings[1], (LottieAnimationView) bindings[5],
                (LottieAnimationView) bindings[6], (ConstraintLayout) bindings[2]);
        // views without a field of their own, only checked for their type
        AppCompatTextView textView = (AppCompatTextView) bindings[20];
        View dividerView = (View) bindings[19];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Attaches this binding to root, so the library can later find it from the view.
        setRootTag(root);
        // Runs after every field is set: mDirtyFlags holds the initializer's -1 by now, becomes 1
        // here, and drops to 0 when the scheduled rebind calls executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Nonzero again, so hasPendingBindings returns true until executeBindings clears it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
