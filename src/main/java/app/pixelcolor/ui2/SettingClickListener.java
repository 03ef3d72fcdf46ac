/*
 * Handles clicks on SettingFragment's rows, with the type fixed at construction choosing the
 * action: going back, toggling the sound, hide-colored or vibrate switch and saving it to
 * AppPrefs, opening a tutorial, 3D tutorial or rate dialog, or starting a share chooser. Each
 * dialog is kept in a field of the fragment and created only while that field is null, so repeated
 * taps open at most one of each.
 */
package app.pixelcolor.ui2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import com.fenritro.pixelcolor.fragment.SettingFragment;
import ui.RateDialogFragment;
import ui.TutorialDialogFragment;

public final class SettingClickListener implements View.OnClickListener{

    /**
     * 0 to 6 each have a case; any other value runs the share action.
     */
    public final int type;
    public final SettingFragment settingFragment;

    public SettingClickListener(final SettingFragment settingFragment, final int type) {
        this.type = type;
        this.settingFragment = settingFragment;
    }

    @Override
    public final void onClick(final View v) {
        switch (type)
        {
            case 0:
                settingFragment.adManager.showAd();
                settingFragment.onBackPressed();
                break;
            case 1:
                settingFragment.adManager.showAd();

                // Each toggle flips its switch first and then reads the row's checked state, so
                // the saved value is the new one: a switch that was off is saved as true.
                final SwitchCompat sc_sound = settingFragment.binding.fifthSetting.switchView;
                sc_sound.setChecked(!sc_sound.isChecked());

                final boolean soundState = settingFragment.binding.fifthSetting.getSwitchChecked();
                // apply() changes the in-memory preference at once and writes it to disk
                // asynchronously.
                final SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                editor.putBoolean("keyIsEnableSound", soundState);
                editor.apply();

                settingFragment.adManager.showAd();
                break;
            case 2:
                final SwitchCompat sc_hideColored = settingFragment.binding.secondSetting.switchView;
                sc_hideColored.setChecked(!sc_hideColored.isChecked());

                final boolean hideColoredState = settingFragment.binding.secondSetting.getSwitchChecked();
                final SharedPreferences.Editor editor2 = AppPrefs.prefs.edit();
                editor2.putBoolean("keyIsHideColored", hideColoredState);
                editor2.apply();

                settingFragment.adManager.showAd();
                break;
            case 3:
                final SwitchCompat sc_vibrate = settingFragment.binding.seventhSetting.switchView;
                sc_vibrate.setChecked(!sc_vibrate.isChecked());

                final boolean vibrateState = settingFragment.binding.seventhSetting.getSwitchChecked();
                final SharedPreferences.Editor editor3 = AppPrefs.prefs.edit();
                editor3.putBoolean("keyIsVibrate", vibrateState);
                editor3.apply();

                settingFragment.adManager.showAd();
                break;
            case 4:
                // Both tutorial dialogs carry ARG_IS_SETTING; only the 3D one adds ARG_IS_3D, and
                // each has its own tag so the fragment manager keeps them apart.
                if (settingFragment.tipsDialog == null) {
                    settingFragment.tipsDialog = new TutorialDialogFragment();
                    Bundle arg = new Bundle();
                    arg.putBoolean("ARG_IS_SETTING", true);
                    settingFragment.tipsDialog.setArguments(arg);
                    settingFragment.tipsDialog.showSafely(settingFragment.getChildFragmentManager(), "TIPS_DIALOG");
                }
                break;
            case 5:
                if (settingFragment.tips3dDialog == null) {
                    settingFragment.tips3dDialog = new TutorialDialogFragment();
                    Bundle arg = new Bundle();
                    arg.putBoolean("ARG_IS_SETTING", true);
                    arg.putBoolean("ARG_IS_3D", true);
                    settingFragment.tips3dDialog.setArguments(arg);
                    settingFragment.tips3dDialog.showSafely(settingFragment.getChildFragmentManager(), "TIPS_3D_DIALOG");
                }
                break;
            case 6:
                if (settingFragment.rateDialog == null) {
                    settingFragment.rateDialog = new RateDialogFragment();
                    settingFragment.rateDialog.showSafely(settingFragment.getChildFragmentManager(), "RATE_DIALOG");
                }
                break;
            default:
                // The chooser opens only when AppUtils.isRefreshDue returns true, otherwise the
                // click does nothing; the shared text ends with this app's package name.
                if (AppUtils.isRefreshDue()) {
                    final String shareText = "I'd recommend a very interesting app ,Pls download from https://play.google.com/store/apps/details?id="
                            + settingFragment.getContext().getPackageName();
                    final Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    // The wildcard MIME type lets the chooser offer any target that accepts a send
                    // intent.
                    intent.setType("*/*");
                    settingFragment.startActivity(Intent.createChooser(intent, "Share To"));
                }
                break;
        }
    }
}
