/*
 * Locates the converter screen's views and wires them into the typed binding. The static id table
 * gives each view id a slot, and mapBindings fills a 7-slot array from the root. The private
 * constructor casts slots into fields, clears the root's tag, records the binding on the root and
 * marks itself dirty. With no variables or observed fields, executeBindings only resets the dirty
 * word.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.view.ConvertView;

public final class ConvertFragmentBindingImpl extends ConvertFragmentBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public ConvertFragmentBindingImpl(View root) {
        // Slot 0 is the root and slots 1 to 6 follow the id table. A view that is missing from the
        // tree leaves its slot null, and the matching field receives that null.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 7, null, sViewsWithIds));
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_layout, 1);
        sViewsWithIds.put(R.id.empty_one, 2);
        sViewsWithIds.put(R.id.seek_bar_ll, 3);
        sViewsWithIds.put(R.id.empty_two, 4);
        sViewsWithIds.put(R.id.empty_three, 5);
        sViewsWithIds.put(R.id.empty_four, 6);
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

    private ConvertFragmentBindingImpl(View root, Object[] bindings) {
        // Fields take slots by position, not by id name. iconView gets empty_one (2),
        // relativeLayout gets empty_four (6), seekBar gets empty_three (5), rootLayout gets
        // relative_layout (1) and convertView gets seek_bar_ll (3). Slot 4 is kept in no field,
        // and a view whose type differs from its cast throws ClassCastException.
        super(root, (AppCompatImageView)bindings[2], (RelativeLayout)bindings[6], (AppCompatSeekBar)bindings[5], (ConstraintLayout)bindings[1], (ConvertView)bindings[3]);
        // -1 during setup, then 1, so hasPendingBindings stays true until executeBindings sets 0.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout)bindings[0]).setTag(null);
        // Stores this binding on the root view so the library can look the binding up from that
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Asks the library to schedule a rebind pass, which ends in executeBindings clearing the
        // word.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
