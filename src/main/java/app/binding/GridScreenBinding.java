/*
 * Binds the grid screen: mapBindings collects the inflated views into a 9-slot array, and every
 * slot is handed to GridContentBinding. After construction one rebind is pending;
 * executeBindings() clears it without touching the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenritro.pixelcolor.view.SGTextView;

public final class GridScreenBinding extends GridContentBinding {
    public long mDirtyFlags;
    /**
     * Maps view ids to slots 1 to 8 of the array that mapBindings fills. Slot 0 is not listed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296687, 1);
        sViewsWithIds.put(2131296696, 2);
        sViewsWithIds.put(2131296699, 3);
        sViewsWithIds.put(2131296702, 4);
        sViewsWithIds.put(2131296695, 5);
        sViewsWithIds.put(2131296686, 6);
        sViewsWithIds.put(2131296715, 7);
        sViewsWithIds.put(2131296706, 8);
    }

    public GridScreenBinding(View view) {
        // the layout's views are mapped before the base constructor runs
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 9, null, sViewsWithIds));
    }

    /**
     * All nine slots are stored. Slots 6, 1, 5, 2 and 3 become leftIcon, rightIcon, topIcon,
     * bottomIcon and centerIcon. Slots 4 and 8 become the left frame and its label, 0 the right
     * frame, which is also the root, and 7 the right label.
     */
    private GridScreenBinding(View view, Object[] os) {
        super(view, (AppCompatImageView) os[6], (AppCompatImageView) os[1], (AppCompatImageView) os[5], (AppCompatImageView) os[2], (AppCompatImageView) os[3], (FrameLayout) os[4], (SGTextView) os[8], (FrameLayout) os[0], (SGTextView) os[7]);
        this.mDirtyFlags = -1L;
        // rightFrame is the view in slot 0, so this clears the root's tag before setRootTag(view)
        // attaches the binding.
        rightFrame.setTag((Object) null);
        setRootTag(view);
        // Moves the flag from -1 to 1 and schedules a rebind, so hasPendingBindings() is true
        // until the first executeBindings().
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0x0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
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
