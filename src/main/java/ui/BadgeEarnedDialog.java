/*
 * Shows a badge-earned popup whose picture, subtitle and title depend on the "name" argument
 * (bucket, boom or hint) and on a progress count read from stored preferences. onCreateView
 * inflates the binding, and onStart, onStop and onViewCreated all use it, so they must run after
 * it. On devices not judged low on memory, onStart plays a one-shot Lottie animation and onStop
 * hides and cancels it. The dialog sends nothing to its parent when it closes.
 */
package ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.BaseEditBinding2;
import app.glide.GlideRequestManager;
import com.bumptech.glide.Glide;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.fragment.MainFragment;

public class BadgeEarnedDialog extends BaseDialogFragment {
    public MainFragment mainFragment;
    public BaseEditBinding2 binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();

        if (parentFragment instanceof MainFragment)
            mainFragment = (MainFragment)parentFragment;
    }

    /**
     * No callback runs when the user cancels this dialog.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // remove dialog background black
        binding = DataBindingUtil.inflate(inflater, 2131492901, container, false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        getDialog().getWindow().setDimAmount(0f);

        // Low-memory devices skip the animation entirely, and onStop tests the same flag, so
        // teardown mirrors setup.
        if (!AppUtils.isLowMemoryDevice()) {
            binding.animationView.setAnimation("lottie/badge_earned_loop.zip");

            binding.animationView.setAnimation("lottie/badge_earned_start.zip");
            // A repeat count of 0 plays the clip once; the listener built with code 0 receives its
            // animator events.
            binding.animationView.setRepeatCount(0);
            binding.animationView.addAnimatorListener(new AnimatorEventListener(this, 0));
            binding.animationView.setVisibility(View.VISIBLE);
            binding.animationView.playAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!AppUtils.isLowMemoryDevice()) {
            // Cancelling the animation and removing its listeners here keeps the next onStart from
            // stacking a second listener on the same view.
            binding.animationView.setVisibility(View.GONE);
            binding.animationView.cancelAnimation();
            binding.animationView.removeAllAnimatorListeners();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((GlideRequestManager) Glide.with(getContext()))
                .loadResourceId(R.drawable.ic_close)
                .into(binding.closeImage);

        // name  (bucket, boom, hint)
        String name = getArguments().getString("name");
        // The "name" argument must be present, or equals throws NullPointerException; an
        // unrecognised name leaves the images and texts from the layout unchanged.
        if (name.equals("bucket")) {

            ((GlideRequestManager) Glide.with(getContext()))
                    .loadResourceId(R.drawable.badge_bucket2)
                    .into(binding.leftImage);
            binding.subtitleText.setText(getString(R.string.bucket_badge_desc));

            int origVal = AppPrefs.getBadgesFinishPicNum();

            // index of the highest limit already reached, -1 if none
            int destIndex = AppUtils.COUNT_LIMITS.length-1;
            // Scans the thresholds, assumed ascending, for the first one above the count. With
            // limits 5, 10, 20 and a count of 12, the loop stops at j=2 and destIndex becomes 1,
            // so the title reads "Finish 10 pics". A count at or above the last limit keeps the
            // last index, and a count below the first limit gives -1.
            for (int j=0; j<AppUtils.COUNT_LIMITS.length; j++)
            {
                if (origVal < AppUtils.COUNT_LIMITS[j])
                {
                    destIndex = j-1;
                    break;
                }
            }

            // At -1 no threshold has been reached, so the layout's default title stays.
            if (destIndex >= 0)
                binding.titleText.setText("Finish " + AppUtils.COUNT_LIMITS[destIndex] + " pics");
        }
        else if (name.equals("boom")) {

            ((GlideRequestManager) Glide.with(getContext()))
                    .loadResourceId(R.drawable.badge_boom2)
                    .into(binding.leftImage);
            binding.subtitleText.setText(getString(R.string.boom_badge_desc));

            // The day count defaults to 1 when the key has never been written.
            int origVal = AppPrefs.prefs.getInt("keyBadgesUseAppDays", 1);

            // This is the same highest-reached search as for pictures, run over the day
            // thresholds.
            int destIndex = AppUtils.DAY_RANGES.length-1;
            for (int j=0; j<AppUtils.DAY_RANGES.length; j++)
            {
                if (origVal < AppUtils.DAY_RANGES[j])
                {
                    destIndex = j-1;
                    break;
                }
            }

            if (destIndex >= 0)
                binding.titleText.setText("Return to app for " + AppUtils.DAY_RANGES[destIndex] + " days");
        }
        else if (name.equals("hint")) {

            ((GlideRequestManager) Glide.with(getContext()))
                    .loadResourceId(R.drawable.badge_hint2)
                    .into(binding.leftImage);
            binding.subtitleText.setText(getString(R.string.hint_badge_desc));

            int origVal = AppPrefs.getBadgesUseEffects();

            // This is the same search again, run over the effect-use thresholds.
            int destIndex = AppUtils.ROW_OPTIONS.length-1;
            for (int j=0; j<AppUtils.ROW_OPTIONS.length; j++)
            {
                if (origVal < AppUtils.ROW_OPTIONS[j])
                {
                    destIndex = j-1;
                    break;
                }
            }

            if (destIndex >= 0)
                binding.titleText.setText("Use " + AppUtils.ROW_OPTIONS[destIndex] + " effects");
        }


        binding.contentLayout.setOnClickListener(new BadgeClickListener(this, 0));
        binding.iconImage.setOnClickListener(new BadgeClickListener(this, 1));
    }

    // Dismiss the dialog
    @Override
    public void dismissDialog() {
        // Unlike the other dialogs here, closing sends no callback to a parent.
        dismiss();
    }
}
