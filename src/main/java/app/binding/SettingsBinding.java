/*
 * Turns an inflated settings root into a BaseSettingsBinding. A static id-to-slot map is handed to
 * mapBindings, which fills 19 slots, and the constructor casts the slots and passes them to the
 * parent, which also copies several into alias fields. dirtyFlags is the only state: invalidateAll
 * sets it to 1 and requests a rebind, and executeBindings sets it back to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.EditSurfaceView;

public final class SettingsBinding extends BaseSettingsBinding {
    /**
     * For example, the eleventh id put maps to slot 11. The constructor casts that slot to
     * AppCompatImageView, and the parent stores it as both closeImage and toggleButton.
     */
    public static final SparseIntArray ID_TO_INDEX;
    public long dirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    static {
        // Indices 1 to 18 must each stay below the 19 given to mapBindings. A repeated id keeps only its
        // last value, because put overwrites. Nothing maps to 0.
        SparseIntArray ids = new SparseIntArray();
        ID_TO_INDEX = ids;
        ids.put(2131296583, 1);
        ID_TO_INDEX.put(2131296558, 2);
        ID_TO_INDEX.put(2131296567, 3);
        ID_TO_INDEX.put(2131296572, 4);
        ID_TO_INDEX.put(2131296582, 5);
        ID_TO_INDEX.put(2131296545, 6);
        ID_TO_INDEX.put(2131296554, 7);
        ID_TO_INDEX.put(2131296555, 8);
        ID_TO_INDEX.put(2131296550, 9);
        ID_TO_INDEX.put(2131296551, 10);
        ID_TO_INDEX.put(2131296556, 11);
        ID_TO_INDEX.put(2131296543, 12);
        ID_TO_INDEX.put(2131296544, 13);
        ID_TO_INDEX.put(2131296561, 14);
        ID_TO_INDEX.put(2131296560, 15);
        ID_TO_INDEX.put(2131296541, 16);
        ID_TO_INDEX.put(2131296573, 17);
        ID_TO_INDEX.put(2131296574, 18);
    }

    public SettingsBinding(View root) {
        // 19 is one above the largest index in the map. Views the map points to but the layout
        // lacks leave null slots.
        this(root, ViewDataBinding.mapBindings(null, root, 19, null, ID_TO_INDEX));
    }

    private SettingsBinding(View root, Object[] objs) {
        // Slot 0 is filled only through a tag and becomes footerLayout; slot 1 becomes surfaceView
        // and its alias editView. An empty slot 0 makes the setTag call below throw
        // NullPointerException.
        super(root, (RelativeLayout) objs[16], (ConstraintLayout) objs[12], (CardView) objs[6],
                (FrameLayout) objs[9], (AppCompatImageView) objs[10], (FrameLayout) objs[7],
                (AppCompatImageView) objs[8], (AppCompatImageView) objs[11], (ConstraintLayout) objs[17],
                (AppCompatImageView) objs[18], (ConstraintLayout) objs[0], (ConstraintLayout) objs[5],
                (EditSurfaceView) objs[1]);
        // All bits are set while footerLayout, read from the unmapped slot 0, has its tag cleared
        // and setRootTag runs. Only bit 0 is set before requestRebind.
        this.dirtyFlags = -1L;
        this.footerLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Marks work pending before requestRebind, so the scheduled pass has something to clear.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
