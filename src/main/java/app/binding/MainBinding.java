/*
 * Creates a BaseMainBinding from an inflated root by mapping view ids to slots, collecting the
 * views into a 35-slot array with mapBindings and casting each slot into the parent constructor's
 * parameter list. There are no variables and no observed fields. dirtyFlags is the only state:
 * invalidateAll sets it to 1 and asks for a rebind, and executeBindings resets it to 0 without
 * touching any view.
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

import com.airbnb.lottie.LottieAnimationView;
import com.fenritro.pixelcolor.util.indicator1.PageIndicatorView;
import com.fenritro.pixelcolor.view.CustomViewPager;
import com.fenritro.pixelcolor.view.EditSurfaceView;

public final class MainBinding extends BaseMainBinding {
    /**
     * Maps each view id to its slot. For example, the sixteenth id put goes to slot 16, which the
     * constructor casts to AppCompatImageView and passes as badgeImage.
     */
    public static final SparseIntArray ID_TO_INDEX;
    /**
     * Zero means nothing is pending; invalidateAll makes it 1.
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
        // The lock pairs with the writes in invalidateAll and executeBindings.
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    static {
        // The values 1 to 34 are the slot indices the constructor reads. Each must stay below 35,
        // the count passed to mapBindings with this map. SparseIntArray.put replaces the value of a
        // repeated key, so an id listed twice keeps only its last index. No id maps to 0.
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
        ID_TO_INDEX.put(2131296552, 15);
        ID_TO_INDEX.put(2131296553, 16);
        ID_TO_INDEX.put(2131296571, 17);
        ID_TO_INDEX.put(2131296581, 18);
        ID_TO_INDEX.put(2131296580, 19);
        ID_TO_INDEX.put(2131296540, 20);
        ID_TO_INDEX.put(2131296556, 21);
        ID_TO_INDEX.put(2131296543, 22);
        ID_TO_INDEX.put(2131296544, 23);
        ID_TO_INDEX.put(2131296561, 24);
        ID_TO_INDEX.put(2131296560, 25);
        ID_TO_INDEX.put(2131296541, 26);
        ID_TO_INDEX.put(2131296562, 27);
        ID_TO_INDEX.put(2131296563, 28);
        ID_TO_INDEX.put(2131296564, 29);
        ID_TO_INDEX.put(2131296565, 30);
        ID_TO_INDEX.put(2131296566, 31);
        ID_TO_INDEX.put(2131296559, 32);
        ID_TO_INDEX.put(2131296573, 33);
        ID_TO_INDEX.put(2131296574, 34);
    }

    public MainBinding(View root) {
        // 35 is one more than the highest index in ID_TO_INDEX. A slot whose view is not found
        // stays null and reaches the parent as a null field.
        this(root, ViewDataBinding.mapBindings(null, root, 35, null, ID_TO_INDEX));
    }

    private MainBinding(View root, Object[] objs) {
        // Slot 0, which no id maps to, becomes panelLayout, whose tag is cleared below; an empty
        // slot 0 makes that call throw NullPointerException. Slots 3 and 2 go to dividerView and
        // separatorView. A view of the wrong type in any slot throws ClassCastException here.
        super(root, (LottieAnimationView) objs[20], (RelativeLayout) objs[26], (AppCompatTextView) objs[14],
                (ConstraintLayout) objs[22], (CardView) objs[8], (FrameLayout) objs[12],
                (AppCompatImageView) objs[13], (FrameLayout) objs[9], (AppCompatImageView) objs[10],
                (FrameLayout) objs[15], (AppCompatImageView) objs[16], (AppCompatImageView) objs[21],
                (AppCompatTextView) objs[11], (View) objs[3], (AppCompatImageView) objs[32],
                (PageIndicatorView) objs[25], (CustomViewPager) objs[24], (ConstraintLayout) objs[27],
                (AppCompatImageView) objs[29], (AppCompatImageView) objs[30], (AppCompatTextView) objs[31],
                (LottieAnimationView) objs[6], (AppCompatTextView) objs[17], (AppCompatImageView) objs[5],
                (ConstraintLayout) objs[33], (AppCompatImageView) objs[34], (View) objs[2],
                (ConstraintLayout) objs[0], (AppCompatTextView) objs[19], (CardView) objs[18],
                (ConstraintLayout) objs[7], (EditSurfaceView) objs[1]);
        // All 64 bits are set while the tag is cleared and setRootTag runs. Afterwards only bit 0 stays
        // set, so hasPendingBindings still reports true when requestRebind is called.
        this.dirtyFlags = -1L;
        this.panelLayout.setTag((Object) null);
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
