/*
 * Binds the image item layout. The id table places eight views in slots 1 to 8, and mapBindings
 * fills a 9-slot array from the root. The private constructor passes the slots to the base class
 * in a fixed order, cast to image, Lottie or frame types. Setup clears one view's tag, records the
 * binding on the root and marks it dirty; later rebinds only reset that mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenritro.pixelcolor.R;

public final class ImageItemBindingImpl extends AnimationBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public ImageItemBindingImpl(View view) {
        // Nine slots: the root in 0 plus the eight table entries. An id that is absent from the
        // inflated tree leaves its slot null.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 9, null, sViewsWithIds));
    }

    private ImageItemBindingImpl(View view, Object[] bindings) {
        // Arguments take slots in the order 8, 7, 6, 2, 3, 1, 4, 0, 5. Slot 1 (image_a_4) must be
        // a Lottie view and slots 0, 4 and 5 must be frames, otherwise the casts throw
        // ClassCastException.
        super(view, (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[6],
                (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3], (LottieAnimationView) bindings[1], (FrameLayout) bindings[4], (FrameLayout) bindings[0], (FrameLayout) bindings[5]);
        // All bits are set during setup. Afterwards exactly 1 is left, so hasPendingBindings reports true until executeBindings
        // clears it.
        this.mDirtyFlags = -1L;
        this.frameB.setTag((Object) null);
        setRootTag(view);
        // Uses the same monitor as executeBindings and hasPendingBindings, which read and write the flags only under it.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.image_a_4, 1);
        sparseIntArray.put(R.id.image_4_2, 2);
        sparseIntArray.put(R.id.image_4_delete, 3);
        sparseIntArray.put(R.id.image_select_4, 4);
        sparseIntArray.put(R.id.select_image_a4, 5);
        sparseIntArray.put(R.id.imageview_select_4, 6);
        sparseIntArray.put(R.id.moveUp_btn4, 7);
        sparseIntArray.put(R.id.moveDown_btn4, 8);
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
