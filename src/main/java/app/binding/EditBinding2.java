/*
 * Binds an eight-slot layout to BaseEditBinding2. After mapBindings fills the slots, seven are
 * cast and handed to the base constructor, the root slot's tag is cleared, and the binding
 * attaches itself to root before invalidateAll schedules the first rebind. There are no variables
 * and no observed fields, so every rebind only resets mDirtyFlags to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class EditBinding2 extends BaseEditBinding2 {
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // view id -> slot in the bound views array
        sViewsWithIds.put(2131296487, 1);
        sViewsWithIds.put(2131296520, 2);
        sViewsWithIds.put(2131296503, 3);
        sViewsWithIds.put(2131296517, 4);
        sViewsWithIds.put(2131296519, 5);
        sViewsWithIds.put(2131296492, 6);
        sViewsWithIds.put(2131296511, 7);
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

    public EditBinding2(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 8, null, sViewsWithIds));
    }

    private EditBinding2(View root, Object[] bindings) {
        // Slots go to the base parameters in its order: 1 icon, 6 content layout, 3 left image, 7
        // animation, 4 title, 5 subtitle, 2 close image. A slot holding a view of another type
        // throws ClassCastException here.
        super(root, (AppCompatImageView) bindings[1], (RelativeLayout) bindings[6], (AppCompatImageView) bindings[3],
                (LottieAnimationView) bindings[7], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5],
                (AppCompatImageView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is requested only once setup is done.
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
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
