/*
 * Exposes seven setting rows, an icon, a title and a constraint content layout of one inflated
 * settings layout as final fields that a subclass sets once.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenritro.pixelcolor.view.SettingItem;

public abstract class AbstractSettingsBinding extends ViewDataBinding {
    /**
     * Equals the value that a subclass's dirtyFlags drops to after executeBindings, the state in
     * which hasPendingBindings reports false.
     */
    public static final int NO_DIRTY_FLAG = 0;
    public final ConstraintLayout contentLayout;
    public final SettingItem fifthSetting;
    public final SettingItem firstSetting;
    public final SettingItem fourthSetting;
    public final AppCompatImageView iconView;
    public final SettingItem secondSetting;
    public final SettingItem seventhSetting;
    public final SettingItem sixthSetting;
    public final AppCompatTextView titleView;
    public final SettingItem thirdSetting;

    /**
     * The setting fields take settingItem, settingItem3, settingItem5, settingItem6, settingItem8,
     * settingItem9 and settingItem10, in that order. A field's ordinal therefore does not match
     * the parameter number: for example fifthSetting is settingItem8 and seventhSetting is
     * settingItem10. The icon and title come from the image and text parameters, and contentLayout
     * comes from the constraint layout parameter.
     */
    public AbstractSettingsBinding(View view, SettingItem settingItem, SettingItem settingItem2, AppCompatImageView appCompatImageView, SettingItem settingItem3, AppCompatTextView appCompatTextView, Button button, SettingItem settingItem4, SettingItem settingItem5, SettingItem settingItem6, SettingItem settingItem7, SettingItem settingItem8, SettingItem settingItem9, SettingItem settingItem10, EditText editText, ConstraintLayout constraintLayout) {
        super(null, view, 0);
        this.firstSetting = settingItem;
        this.iconView = appCompatImageView;
        this.secondSetting = settingItem3;
        this.titleView = appCompatTextView;
        this.thirdSetting = settingItem5;
        this.fourthSetting = settingItem6;
        this.fifthSetting = settingItem8;
        this.sixthSetting = settingItem9;
        this.seventhSetting = settingItem10;
        this.contentLayout = constraintLayout;
    }
}
