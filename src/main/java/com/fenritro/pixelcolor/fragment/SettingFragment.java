/*
 * Builds the settings screen: an icon, a title and seven rows, each wired to a listener that gets
 * this fragment and an index for the row. The three switch rows start from stored preferences.
 * Dialog references are recovered by tag in onCreate and cleared by the rate and tutorial
 * dismissal callbacks. While started, the fragment is a back-press handler that navigates up.
 */
package com.fenritro.pixelcolor.fragment;

import ads.AdManager;
import app.binding.AbstractSettingsBinding;
import app.pixelcolor.ui2.SettingClickListener;
import app.pixelcolor.ui2.SettingLongClickListener;
import app.pixelcolor.ui3.ActivityHost;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.BackPressHandler;
import app.pixelcolor.ui3.ViewShadowHelper;

import ui.RateDialogFragment;
import ui.RateDialogListener;
import ui.TutorialDialogFragment;
import ui.TutorialDismissListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fenritro.pixelcolor.application.MainApplication;

public class SettingFragment extends Fragment implements TutorialDismissListener, RateDialogListener, BackPressHandler {

    /**
     * Set in onCreateView; onViewCreated relies on it.
     */
    public AbstractSettingsBinding binding;

    public RateDialogFragment rateDialog;
    public TutorialDialogFragment tipsDialog;
    /**
     * Both tutorial references are cleared together on any tutorial dismissal, since
     * onTutorialDismissed does not say which one closed.
     */
    public TutorialDialogFragment tips3dDialog;

    public AdManager adManager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131492944, container, false, null);
        return binding.getRoot();
    }

    @Override
    public final void onTutorialDismissed() {
        tipsDialog = null;
        tips3dDialog = null;
    }

    @Override
    public final boolean shouldIntercept() {
        return false;
    }

    @Override
    public final void onRateDismissed() {
        rateDialog = null;
    }

    @Override
    public final boolean onBackPressed() {
        // Pops this destination from the navigation back stack and returns true.
        NavHostFragment.findNavController(this).navigateUp();
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((ActivityHost) requireActivity()).addBackPressHandler(this);
    }

    @Override
    public final void onStop() {
        // Removed on stop, unlike the main screen's handler, so this one only receives presses
        // while started.
        super.onStop();
        ((ActivityHost) requireActivity()).removeBackPressHandler(this);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child manager restores shown dialogs after recreation; finding them by tag points
        // these fields at those instances, or at null when none is shown.
        rateDialog = (RateDialogFragment) getChildFragmentManager().findFragmentByTag("RATE_DIALOG");
        tipsDialog = (TutorialDialogFragment) getChildFragmentManager().findFragmentByTag("TIPS_DIALOG");
        tips3dDialog = (TutorialDialogFragment) getChildFragmentManager().findFragmentByTag("TIPS_3D_DIALOG");
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adManager = AdManager.getInstance(MainApplication.instance);
        ViewShadowHelper.applyShadow(binding.contentLayout, 10, 0, -3, "#0f302560", "#00000000");
        binding.iconView.setOnClickListener(new SettingClickListener(this, 0));

        // Switches start from stored preferences, defaulting to on for sound and vibration and off
        // for hide colored; indexes 1 to 3 tell the shared listener which toggle was clicked.
        binding.fifthSetting.init("Sounds", true, true);
        binding.fifthSetting.setSwitchChecked(AppPrefs.prefs.getBoolean("keyIsEnableSound", true));
        binding.fifthSetting.setOnClickListener(new SettingClickListener(this, 1));

        binding.secondSetting.init("Hide colored", true, true);
        binding.secondSetting.setSwitchChecked(AppPrefs.prefs.getBoolean("keyIsHideColored", false));
        binding.secondSetting.setOnClickListener(new SettingClickListener(this, 2));

        binding.seventhSetting.init("Vibration", true, false);
        binding.seventhSetting.setSwitchChecked(AppPrefs.prefs.getBoolean("keyIsVibrate", true));
        binding.seventhSetting.setOnClickListener(new SettingClickListener(this, 3));

        // Rows with indexes 4 to 7 have no switch, so the index alone identifies the row to the
        // listener.
        binding.sixthSetting.init("How to color ?", false, true);
        binding.sixthSetting.setOnClickListener(new SettingClickListener(this, 4));

        binding.firstSetting.init("How to color 3D ?", false, false);
        binding.firstSetting.setOnClickListener(new SettingClickListener(this, 5));

        binding.thirdSetting.init("Rate^_^", false, true);
        binding.thirdSetting.setOnClickListener(new SettingClickListener(this, 6));

        binding.fourthSetting.init("Share", false, false);
        binding.fourthSetting.setOnClickListener(new SettingClickListener(this, 7));

        binding.titleView.setOnLongClickListener(new SettingLongClickListener(this));
    }
}
