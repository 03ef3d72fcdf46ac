/*
 * Binds an inflated layout of ten views found by id: images, texts, a progress bar, a linear
 * layout and a star view. Only the root view reaches the parent. Each slot is read after that call
 * and cast to its expected type. With no variables or observed fields, the only state is
 * dirtyFlags, which invalidateAll sets to 1 and executeBindings clears to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.StarView;

public final class StarRatingBinding extends BaseLayoutBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Ten ids fill slots 1 to 10, so the array has eleven entries, including slot 0.
        viewIdMap.put(2131296691, 1);
        viewIdMap.put(2131296701, 2);
        viewIdMap.put(2131296692, 3);
        viewIdMap.put(2131296706, 4);
        viewIdMap.put(2131296707, 5);
        viewIdMap.put(2131296688, 6);
        viewIdMap.put(2131296689, 7);
        viewIdMap.put(2131296690, 8);
        viewIdMap.put(2131296695, 9);
        viewIdMap.put(2131296713, 10);
    }

    public StarRatingBinding(View root) {
        // The count of 11 must cover the highest slot in viewIdMap. Any higher slot would have no
        // place in the array.
        this(root, ViewDataBinding.mapBindings(null, root, 11, null, viewIdMap));
    }

    private StarRatingBinding(View root, Object[] mapBindings) {
        // Unlike the sibling bindings, no views are handed to the parent here, only the root.
        super(root);
        // views without a field of their own, only checked for their types
        LinearLayout linearLayout = (LinearLayout) mapBindings[6];
        AppCompatImageView appCompatImageView = (AppCompatImageView) mapBindings[7];
        AppCompatTextView appCompatTextView = (AppCompatTextView) mapBindings[8];
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) mapBindings[1];
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) mapBindings[3];
        AppCompatImageView appCompatImageView3 = (AppCompatImageView) mapBindings[9];
        AppCompatTextView appCompatTextView3 = (AppCompatTextView) mapBindings[2];
        ProgressBar progressBar = (ProgressBar) mapBindings[4];
        AppCompatTextView appCompatTextView4 = (AppCompatTextView) mapBindings[5];
        // A missing view leaves its slot null, and casting null succeeds. Only a present view of
        // the wrong type fails here.
        StarView starView = (StarView) mapBindings[10];
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        // Clears the plain tag of the slot-0 ConstraintLayout first. setRootTag then attaches this
        // binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind hands scheduling to the library. executeBindings runs later, not inside
        // this call.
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
            // Returns true from construction until the scheduled executeBindings sets the flag to
            // 0.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // super was told there are zero observed fields, so no field change can arrive. Returning
        // false means nothing to rebind.
        return false;
    }
}
