/*
 * Binds one inflated settings screen. It finds seventeen views by id, casts each to its expected
 * type, and passes them to the parent constructor, which keeps the setting rows, icon, title and
 * content layout. There are no variables or observed fields, so the only state is dirtyFlags:
 * invalidateAll sets it to 1 at the end of construction, and executeBindings clears it when the
 * library runs the scheduled bind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.SettingItem;

public final class SettingsBinding2 extends AbstractSettingsBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Seventeen ids fill slots 1 to 17. With slot 0, mapBindings is asked for 18 slots.
        viewIdMap.put(2131296920, 1);
        viewIdMap.put(2131296905, 2);
        viewIdMap.put(2131296907, 3);
        viewIdMap.put(2131296908, 4);
        viewIdMap.put(2131296919, 5);
        viewIdMap.put(2131296914, 6);
        viewIdMap.put(2131296906, 7);
        viewIdMap.put(2131296916, 8);
        viewIdMap.put(2131296915, 9);
        viewIdMap.put(2131296903, 10);
        viewIdMap.put(2131296910, 11);
        viewIdMap.put(2131296911, 12);
        viewIdMap.put(2131296913, 13);
        viewIdMap.put(2131296917, 14);
        viewIdMap.put(2131296904, 15);
        viewIdMap.put(2131296912, 16);
        viewIdMap.put(2131296909, 17);
    }

    public SettingsBinding2(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 18, null, viewIdMap));
    }

    /**
     * A slot holding a view of another type throws ClassCastException here. If a view type in the
     * layout changes, construction fails at once rather than later. A view that isn't found leaves
     * its slot null, and the cast lets null through.
     */
    private SettingsBinding2(View root, Object[] mapBindings) {
        // Slot 6 fills parameter settingItem8 and becomes fifthSetting, slot 9 becomes
        // sixthSetting, and slot 8 becomes seventhSetting. firstSetting is slot 10, secondSetting
        // slot 7, thirdSetting slot 11, fourthSetting slot 12, and contentLayout slot 1.
        super(root, (SettingItem) mapBindings[10], (SettingItem) mapBindings[15], (AppCompatImageView) mapBindings[2], (SettingItem) mapBindings[7], (AppCompatTextView) mapBindings[3], (Button) mapBindings[4], (SettingItem) mapBindings[17], (SettingItem) mapBindings[11], (SettingItem) mapBindings[12], (SettingItem) mapBindings[16], (SettingItem) mapBindings[6], (SettingItem) mapBindings[9], (SettingItem) mapBindings[8], (EditText) mapBindings[5], (ConstraintLayout) mapBindings[1]);
        // views without a field of their own, only checked for their types
        SettingItem settingItem8 = (SettingItem) mapBindings[13];
        SettingItem settingItem12 = (SettingItem) mapBindings[14];
        // invalidateAll, called below, replaces this with 1.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) mapBindings[0]).setTag((Object) null);
        // The slot-0 layout's plain tag is cleared just before. setRootTag then links this binding
        // to the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind asks the library to schedule executeBindings instead of running it now.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after construction dirtyFlags is 1, so this returns true. After
            // executeBindings it is 0, and this returns false.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because there are no layout variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
