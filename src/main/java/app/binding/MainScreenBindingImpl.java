/*
 * Wires the main screen's views into the typed base binding. Sixteen ids map to slots 1 to 16, and
 * mapBindings collects them, plus the root at slot 0, into a 17-slot array. The private
 * constructor casts them into fields, clears the root's tag, records the binding on the root and
 * requests a rebind. The count field serves as the dirty word and is read and written under this
 * object's lock.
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
import com.fenritro.pixelcolor.view.SmallTimeView;
import com.google.android.material.appbar.AppBarLayout;

public final class MainScreenBindingImpl extends MainScreenBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Despite its name, this works as the dirty-flag word. It is -1 during setup, 1 after it and 0
     * after executeBindings, and hasPendingBindings tests it for nonzero.
     */
    public long count;

    public MainScreenBindingImpl(View view) {
        // Seventeen slots: the root plus sixteen ids. A missing id leaves its slot, and the field
        // fed from it, null.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 17, null, sViewsWithIds));
    }

    private MainScreenBindingImpl(View view, Object[] changes) {
        // Fields by slot: rootLayout 8 (adView), appBar 2, contentLayout 4 (top_layout),
        // toolbarLayout 5, backButton 6, shareButton 7, bannerLayout 15 (main_recycle), iconOne
        // 11, iconTwo 16, iconThree 9, actionLayout 14, bottomLayout 0 (the root), recyclerView 13
        // (time_item), menuIcon 10 and timeView 12. Slots 1 and 3 are collected but kept in no
        // field.
        super(view, (ConstraintLayout) changes[8], (AppBarLayout) changes[2], (ConstraintLayout) changes[4], (ConstraintLayout) changes[5],
                (AppCompatImageView) changes[6], (AppCompatImageView) changes[7], (RelativeLayout) changes[15], (AppCompatImageView) changes[11], (AppCompatImageView) changes[16],
                (AppCompatImageView) changes[9], (LinearLayout) changes[14], (ConstraintLayout) changes[0], (CustomRecyclerView) changes[13], (AppCompatImageView) changes[10],
                (SmallTimeView) changes[12]);
        this.count = -1L;
        // bottomLayout holds the root from slot 0, so this clears the root view's tag.
        this.bottomLayout.setTag(null);
        // Attaches this binding to the root so the library can find it from that view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.count = 1L;
        }
        // Runs after the lock is released and schedules the pass that ends in executeBindings
        // setting count to 0.
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.coordinator_layout, 1);
        sparseIntArray.put(R.id.app_bar, 2);
        sparseIntArray.put(R.id.my_toolbar, 3);
        sparseIntArray.put(R.id.top_layout, 4);
        sparseIntArray.put(R.id.toolbar_layout, 5);
        sparseIntArray.put(R.id.back_btn, 6);
        sparseIntArray.put(R.id.share_btn, 7);
        sparseIntArray.put(R.id.adView, 8);
        sparseIntArray.put(R.id.setting, 9);
        sparseIntArray.put(R.id.action_layout, 10);
        sparseIntArray.put(R.id.menu_setting, 11);
        sparseIntArray.put(R.id.time_layout, 12);
        sparseIntArray.put(R.id.time_item, 13);
        sparseIntArray.put(R.id.menu_version, 14);
        sparseIntArray.put(R.id.main_recycle, 15);
        sparseIntArray.put(R.id.add_photo_action, 16);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.count = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.count != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id because this binding declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
