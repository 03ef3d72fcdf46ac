/*
 * Builds a BaseEditBinding from an inflated root view. The static map turns view ids into slot
 * indices, mapBindings walks the hierarchy into a 32-slot array, and the private constructor casts
 * each slot to the type its parameter expects. The binding has no variables and no observed
 * fields, so its only state is dirtyFlags: invalidateAll sets it to 1 and executeBindings clears
 * it to 0. Construction ends by tagging the root and requesting a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.elremex.pixel3d.ThreeDSurfaceView;
import com.fenritro.pixelcolor.util.indicator1.PageIndicatorView;

public final class EditBinding extends BaseEditBinding {
    /**
     * Keys are view ids and values are slot indices in the array mapBindings returns. For example,
     * the first id put lands in slot 1, which the constructor casts to ThreeDSurfaceView and the
     * parent stores as pixelView.
     */
    public static final SparseIntArray ID_TO_INDEX;
    /**
     * Any nonzero value makes hasPendingBindings report true.
     */
    public long dirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        // Reads under the same monitor that invalidateAll and executeBindings lock for their
        // writes.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    static {
        // Values 1 to 31 are the constructor's slot indices and must stay below the 32 passed to
        // mapBindings. A duplicated id keeps only its last index, because put overwrites. Slot 0 has no id
        // mapped to it.
        SparseIntArray ids = new SparseIntArray();
        ID_TO_INDEX = ids;
        ids.put(2131296583, 1);
        ID_TO_INDEX.put(2131296575, 2);
        ID_TO_INDEX.put(2131296558, 3);
        ID_TO_INDEX.put(2131296567, 4);
        ID_TO_INDEX.put(2131296572, 5);
        ID_TO_INDEX.put(2131296570, 6);
        ID_TO_INDEX.put(2131296582, 7);
        ID_TO_INDEX.put(2131296545, 8);
        ID_TO_INDEX.put(2131296548, 9);
        ID_TO_INDEX.put(2131296549, 10);
        ID_TO_INDEX.put(2131296557, 11);
        ID_TO_INDEX.put(2131296546, 12);
        ID_TO_INDEX.put(2131296547, 13);
        ID_TO_INDEX.put(2131296542, 14);
        ID_TO_INDEX.put(2131296581, 15);
        ID_TO_INDEX.put(2131296580, 16);
        ID_TO_INDEX.put(2131296540, 17);
        ID_TO_INDEX.put(2131296556, 18);
        ID_TO_INDEX.put(2131296543, 19);
        ID_TO_INDEX.put(2131296544, 20);
        ID_TO_INDEX.put(2131296561, 21);
        ID_TO_INDEX.put(2131296560, 22);
        ID_TO_INDEX.put(2131296541, 23);
        ID_TO_INDEX.put(2131296562, 24);
        ID_TO_INDEX.put(2131296563, 25);
        ID_TO_INDEX.put(2131296564, 26);
        ID_TO_INDEX.put(2131296565, 27);
        ID_TO_INDEX.put(2131296566, 28);
        ID_TO_INDEX.put(2131296559, 29);
        ID_TO_INDEX.put(2131296573, 30);
        ID_TO_INDEX.put(2131296574, 31);
    }

    public EditBinding(View root) {
        // The nulls mean no component and no included layouts. A mapped id missing from the layout
        // leaves its slot null, and a slot holding a view of another type fails its cast in the
        // next constructor.
        this(root, ViewDataBinding.mapBindings(null, root, 32, null, ID_TO_INDEX));
    }

    private EditBinding(View root, Object[] objs) {
        // Slot 0 has no id in the map, so it can only be filled from a view's binding tag; that
        // view becomes labelLayout, and if the slot is empty the setTag call below throws
        // NullPointerException.
        super(root, (LottieAnimationView) objs[17], (RelativeLayout) objs[23], (AppCompatTextView) objs[14],
                (ConstraintLayout) objs[19], (CardView) objs[8], (FrameLayout) objs[12],
                (AppCompatImageView) objs[13], (FrameLayout) objs[9], (AppCompatImageView) objs[10],
                (AppCompatImageView) objs[18], (AppCompatTextView) objs[11], (AppCompatImageView) objs[29],
                (PageIndicatorView) objs[22], (ViewPager) objs[21], (ConstraintLayout) objs[24],
                (AppCompatImageView) objs[26], (AppCompatImageView) objs[27], (AppCompatTextView) objs[28],
                (LottieAnimationView) objs[6], (AppCompatImageView) objs[5], (ConstraintLayout) objs[30],
                (AppCompatImageView) objs[31], (View) objs[2], (ConstraintLayout) objs[0],
                (AppCompatTextView) objs[16], (CardView) objs[15], (ConstraintLayout) objs[7],
                (ThreeDSurfaceView) objs[1]);
        // Set here because the parent constructor never assigns this field.
        this.rightView = (View) objs[3];
        // All bits are set while labelLayout from slot 0 has its tag cleared and setRootTag runs.
        // Afterwards bit 0 alone remains, so hasPendingBindings is true when requestRebind runs.
        this.dirtyFlags = -1L;
        this.labelLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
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
