/*
 * Builds the editor screen binding from an inflated view tree. The static table assigns view ids
 * to slots 1 to 34, and mapBindings walks the root into a 35-slot array with the root in slot 0.
 * The private constructor casts slots into the base fields, clears the root's tag, attaches the
 * binding to the root and requests a first rebind. The dirty word is guarded by this object's
 * monitor, and executeBindings only clears it because no variable or observable field exists.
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
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.util.indicator1.PageIndicatorView;
import com.fenritro.pixelcolor.view.EditReallySurfaceView;

public final class EditorScreenBindingImpl extends EditorScreenBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public EditorScreenBindingImpl(View view) {
        // The size 35 is the largest slot, 34, plus the root's slot 0. An id entry numbered beyond
        // 34 would need a larger array than this count provides.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 35, null, sViewsWithIds));
    }

    private EditorScreenBindingImpl(View view, Object[] bindings) {
        // Indexes 4 and 23 are registered but passed to no field, and every other index from 0
        // to 34 is used once. panelLayout is the panel at index 28 (the editor hides it once a
        // picture is opened, so it cannot be the root at index 0); the root's tag is cleared below.
        // A view whose type differs from its cast fails construction with ClassCastException,
        // while divider (3) and separator (2) take any view.
        super(view, (LottieAnimationView) bindings[20], (RelativeLayout) bindings[26], (AppCompatTextView) bindings[14],
                (ConstraintLayout) bindings[22], (CardView) bindings[8], (FrameLayout) bindings[12],
                (AppCompatImageView) bindings[13], (FrameLayout) bindings[9], (AppCompatImageView) bindings[10], (FrameLayout) bindings[15],
                (AppCompatImageView) bindings[16], (AppCompatImageView) bindings[21], (AppCompatTextView) bindings[11],
                (View) bindings[3], (AppCompatImageView) bindings[32], (PageIndicatorView) bindings[25], (ViewPager) bindings[24],
                (ConstraintLayout) bindings[27], (AppCompatImageView) bindings[29], (AppCompatImageView) bindings[30],
                (AppCompatTextView) bindings[31], (LottieAnimationView) bindings[6], (AppCompatTextView) bindings[17], (AppCompatImageView) bindings[5],
                (ConstraintLayout) bindings[33], (AppCompatImageView) bindings[34], (View) bindings[2], (ConstraintLayout) bindings[28],
                (AppCompatTextView) bindings[19], (CardView) bindings[18], (ConstraintLayout) bindings[7], (EditReallySurfaceView) bindings[1]);
        // -1 during setup, then 1, so hasPendingBindings reports true until executeBindings sets 0.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view, where the library's lookup from a view finds it.
        setRootTag(view);
        // Sets the word to 1 and asks the library to schedule a rebind pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called outside the lock, so the monitor is held only for the flag write. The library
        // decides when the pending pass runs.
        requestRebind();
    }

    static {
        // Slot numbers, not id names, decide which field a view lands in. For example,
        // edit_move_iv (14) ends up in titleText and show_arrow (20) in animationView, so
        // renumbering an entry moves that view into another field.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.action_bar, 1);
        sparseIntArray.put(R.id.title_number, 2);
        sparseIntArray.put(R.id.button_layout, 3);
        sparseIntArray.put(R.id.button_left, 4);
        sparseIntArray.put(R.id.change_layout, 5);
        sparseIntArray.put(R.id.change_bottom, 6);
        sparseIntArray.put(R.id.button_right, 7);
        sparseIntArray.put(R.id.edit_move_layout, 8);
        sparseIntArray.put(R.id.edit_undo_one, 9);
        sparseIntArray.put(R.id.edit_undo_iv, 10);
        sparseIntArray.put(R.id.edit_redo_four, 11);
        sparseIntArray.put(R.id.edit_redo_iv, 12);
        sparseIntArray.put(R.id.edit_move_three, 13);
        sparseIntArray.put(R.id.edit_move_iv, 14);
        sparseIntArray.put(R.id.edit_number, 15);
        sparseIntArray.put(R.id.edit_scan_iv, 16);
        sparseIntArray.put(R.id.close_icon, 17);
        sparseIntArray.put(R.id.card_hint_text, 18);
        sparseIntArray.put(R.id.split_line, 19);
        sparseIntArray.put(R.id.show_arrow, 20);
        sparseIntArray.put(R.id.select_layout, 21);
        sparseIntArray.put(R.id.viewpagerIDD, 22);
        sparseIntArray.put(R.id.indicator, 23);
        sparseIntArray.put(R.id.close_recycle_ll, 24);
        sparseIntArray.put(R.id.select_save, 25);
        sparseIntArray.put(R.id.delete_icon, 26);
        sparseIntArray.put(R.id.select_delete, 27);
        sparseIntArray.put(R.id.linear_one, 28);
        sparseIntArray.put(R.id.menu_icon, 29);
        sparseIntArray.put(R.id.move_icon, 30);
        sparseIntArray.put(R.id.menu_number_four, 31);
        sparseIntArray.put(R.id.raw_new_layout, 32);
        sparseIntArray.put(R.id.map_iv, 33);
        sparseIntArray.put(R.id.empty_iv, 34);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so a rebind pass only marks the binding clean.
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * True while any flag bit is set, and only executeBindings clears them.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, telling callers that no variable was set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were given to the base, so no observable is registered and this
        // callback never requests a rebind.
        return false;
    }
}
