/*
 * Binds a three-slot layout to BaseImageBinding: slot 2 becomes imageView, and slot 0, the root,
 * only has its tag cleared. Its one variable, activity, arrives through setVariable and is stored
 * by setActivity. Because executeBindings only resets mDirtyFlags, the stored activity changes no
 * view here.
 */
package app.binding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.BR;

public final class ImageHintBinding extends BaseImageBinding {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view id -> slot in the bound views array
        sViewsWithIds.put(2131296939, 1);
        sViewsWithIds.put(2131296940, 2);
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

    public ImageHintBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private ImageHintBinding(View root, Object[] bindings) {
        super(root, (AppCompatImageView) bindings[2]);
        // view without a field of its own, only checked for its type
        View dividerView = (View) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
    public final void setActivity(Activity activity) {
        // Stores the reference without marking anything dirty or requesting a rebind.
        this.mActivity = activity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.activity; any other id returns false. A value that is not an Activity
        // throws ClassCastException, while null passes the cast and sets mActivity to null.
        if (BR.activity == variableId) {
            setActivity((Activity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
