/*
 * Connects the recycler screen's views to the typed base binding. Eight ids occupy slots 1 to 8,
 * and mapBindings gathers them and the root into a 9-slot array. The private constructor hands six
 * of them to the base, clears the root's tag, stores the binding on the root and requests a
 * rebind. After that, the only state is the dirty word, guarded by this object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.view.CustomRecyclerView;

public final class RecyclerFragmentBindingImpl extends RecyclerFragmentBinding {

    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    public RecyclerFragmentBindingImpl(View root) {
        // The private constructor reads slots by number: imageView 2 (recycler_right_action),
        // topLayout 5 (recycler_left_action), bottomLayout 4 (list_layout), listLayout 7
        // (recycler_bottom_action), actionImage 8 (image_bottom) and recyclerView 6 (text). Slots
        // 1 and 3 are collected but kept in no field, and slot 0 must be a ConstraintLayout.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 9, null, sViewsWithIds));
    }

    static {
        //创建SparseIntArray并关联视图id
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_layout_top, 1);
        sViewsWithIds.put(R.id.recycler_right_action, 2);
        sViewsWithIds.put(R.id.relative_layout_bottom, 3);
        sViewsWithIds.put(R.id.list_layout, 4);
        sViewsWithIds.put(R.id.recycler_left_action, 5);
        sViewsWithIds.put(R.id.text, 6);
        sViewsWithIds.put(R.id.recycler_bottom_action, 7);
        sViewsWithIds.put(R.id.image_bottom, 8);
    }

    /**
     * Clears every flag, so hasPendingBindings returns false until one is set again.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * 如果layout需要执行重新绑定返回true
     *
     * @return the boolean
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Instantiates a new Recycler fragment binding.
     * 使用View构造一个RecyclerFragmentBinding
     *
     * @param root the root
     * @param view the view
     */
    private RecyclerFragmentBindingImpl(View root, Object[] view) {
        //通过father的构造函数关联Object对象
        super(root, (AppCompatImageView) view[2], (RelativeLayout) view[5], (RelativeLayout) view[4],
                (LinearLayout) view[7], (AppCompatImageView) view[8], (CustomRecyclerView) view[6]);
        // -1 during setup, then 1, so hasPendingBindings reports true until executeBindings runs.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) view[0]).setTag(null);
        // Records this binding on the root so the library can look it up from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value 1 keeps hasPendingBindings true until the scheduled pass calls
            // executeBindings.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }
}
