/*
 * Binds the badges screen in two steps: the public constructor has mapBindings fill a 12-slot
 * array from the inflated tree, and the private one hands chosen slots to BadgesBinding. After
 * construction one rebind is pending, and executeBindings() clears it without setting anything on
 * the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenritro.pixelcolor.view.BadgesViewItem;

public final class BadgesScreenBinding extends BadgesBinding {
    public long mDirtyFlags;
    /**
     * Table passed to mapBindings: each key is looked up as a view id and each value is the array
     * slot that view goes into, here 1 to 11. Slot 0 is not listed; it holds the view the
     * constructor treats as the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296386, 1);
        sViewsWithIds.put(2131296382, 2);
        sViewsWithIds.put(2131296384, 3);
        sViewsWithIds.put(2131296378, 4);
        sViewsWithIds.put(2131296385, 5);
        sViewsWithIds.put(2131296379, 6);
        sViewsWithIds.put(2131296380, 7);
        sViewsWithIds.put(2131296383, 8);
        sViewsWithIds.put(2131296375, 9);
        sViewsWithIds.put(2131296376, 10);
        sViewsWithIds.put(2131296377, 11);
    }

    public BadgesScreenBinding(View view) {
        // the layout's views are mapped before the base constructor runs
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 12, null, sViewsWithIds));
    }

    /**
     * Slots 9, 10 and 11 become the three badges, 4 and 6 the first two texts, 2 the third text,
     * and 7 and 8 the two images. Slots 1, 3 and 5 are cast to image views without being stored,
     * so a changed view class still fails with ClassCastException here. If the id table changes,
     * every index in this constructor must be checked again.
     */
    private BadgesScreenBinding(View view, Object[] os) {
        super(view, (BadgesViewItem) os[9], (BadgesViewItem) os[10], (BadgesViewItem) os[11], (AppCompatTextView) os[4], (AppCompatTextView) os[6], (AppCompatImageView) os[7], (AppCompatTextView) os[2], (AppCompatImageView) os[8]);
        // Sets all bits. invalidateAll() below then replaces this value with 1.
        this.mDirtyFlags = -1L;
        AppCompatImageView mboundView2 = (AppCompatImageView) os[3];
        AppCompatImageView mboundView4 = (AppCompatImageView) os[5];
        AppCompatImageView mboundView6 = (AppCompatImageView) os[1];
        ScrollView mboundView0 = (ScrollView) os[0];
        mboundView0.setTag((Object) null);
        setRootTag(view);
        // hasPendingBindings() reports true from here until executeBindings() clears the flags.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Only resets the flag to 0. Trace: -1 at construction, 1 after invalidateAll(), 0 once this
     * has run.
     */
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

    /**
     * Returns false for every change, so no observed field ever starts a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
