package app.pixelcolor.ui2;

import android.os.Build;
import android.view.View;

import app.reflect.AbTestConfig;
import app.util.compat.CompatUtils;
import com.fenritro.pixelcolor.fragment.SettingFragment;

public final class SettingLongClickListener implements View.OnLongClickListener{

    public final SettingFragment settingFragment;

    public SettingLongClickListener(final SettingFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public final boolean onLongClick(final View v) {
        // Shows "19_OLD" below KitKat, otherwise "19_" plus the device name.
        CompatUtils.showToast(settingFragment.getContext(), AbTestConfig.getSdkInt() < Build.VERSION_CODES.KITKAT ?
                "19_OLD" : "19_".concat(AbTestConfig.getDeviceName()));
        // Returning false leaves the event unconsumed, so the view's normal click can still fire
        // on release.
        return false;
    }
}
