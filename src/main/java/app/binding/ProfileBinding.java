/*
 * Binds the profile screen: an 8-slot array from mapBindings supplies six views to
 * ProfileHeaderBinding. An inner ConstraintLayout and the ConstraintLayout root are only checked
 * by casting. One rebind is pending after construction and is cleared by executeBindings(), which
 * writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProfileBinding extends ProfileHeaderBinding {
    public long mDirtyFlags;
    /**
     * Seven view ids are mapped to slots 1 to 7. Slot 0 is not listed.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131296487, 1);
        sViewsWithIds.put(2131296502, 2);
        sViewsWithIds.put(2131296507, 3);
        sViewsWithIds.put(2131296512, 4);
        sViewsWithIds.put(2131296509, 5);
        sViewsWithIds.put(2131296515, 6);
        sViewsWithIds.put(2131296500, 7);
    }

    public ProfileBinding(View view) {
        // the layout's views are mapped before the base constructor runs
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 8, null, sViewsWithIds));
    }

    private ProfileBinding(View view, Object[] os) {
        // Slot 1 becomes closeButton, 7 headerBar, 3 avatar, 5 badge, 4 nameText and 6
        // subtitleText. The avatar and badge images share a type, so swapping slots 3 and 5 would
        // still compile.
        super(view, (AppCompatImageView) os[1], (RelativeLayout) os[7], (AppCompatImageView) os[3], (AppCompatImageView) os[5], (AppCompatTextView) os[4], (AppCompatTextView) os[6]);
        this.mDirtyFlags = -1L;
        ConstraintLayout mboundView3 = (ConstraintLayout) os[2];
        ConstraintLayout mboundView0 = (ConstraintLayout) os[0];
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
     * Resets the flag to 0 and does nothing else.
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

    /**
     * No variables are accepted; every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
