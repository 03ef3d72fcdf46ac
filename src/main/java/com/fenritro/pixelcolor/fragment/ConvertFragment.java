/*
 * Converts an image into pixel data. When the "path" argument is present, Glide decodes the file
 * as a Bitmap and passes it to ConvertImageCallback. The seek bar and two click listeners then act
 * on this fragment. A PixelViewModel obtained through the activity has its pendingState observed
 * by BottomCallbackImpl. Back presses are handled only between onStart and onStop and are blocked
 * while converting is true.
 */
package com.fenritro.pixelcolor.fragment;

import app.binding.ConvertFragmentBinding;

import app.pixelcolor.ui2.ConvertClickListener;
import app.pixelcolor.ui2.ConvertImageCallback;
import app.pixelcolor.ui2.ConvertSeekBarListener;
import app.pixelcolor.ui2.NavigationFragment;

import app.pixelcolor.ui3.BackPressHandler;
import app.pixelcolor.ui3.ViewShadowHelper;

import app.badge.PixelViewModel;
import app.glide.GlideRequestManager;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.RequestBuilder;
import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.bean.PixelData;

import util.StringUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import callback.BottomCallbackImpl;

import com.bumptech.glide.Glide;

import androidx.databinding.DataBindingUtil;

import androidx.core.content.ContextCompat;
import app.util.ScreenUtils;

public class ConvertFragment extends NavigationFragment implements BackPressHandler {

    public final int defaultSize = 40;

    public PixelViewModel viewModel;
    public ConvertFragmentBinding binding;
    /**
     * While true, back presses are swallowed without navigating, so the screen cannot be left
     * mid-conversion.
     */
    public boolean converting = false;
    public Bitmap sourceBitmap;
    public PixelData pixelData;

    @Override
    public final boolean shouldIntercept() {
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        // The method returns true in both cases, so a press during conversion is consumed and
        // simply does nothing.
        if (!converting) {
            NavHostFragment.findNavController(this).popBackStack();
        }
        return true;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager adds the root to the container.
        binding = (ConvertFragmentBinding) DataBindingUtil.inflate(inflater, 2131492929, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onStart() {
        // Registered here and removed in onStop, so back presses reach this fragment only while it
        // is started.
        super.onStart();
        ((MainActivity) requireActivity()).addBackPressHandler(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        ((MainActivity) requireActivity()).removeBackPressHandler(this);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The helper is given the activity rather than this fragment, and the same PixelViewModel
        // class is also used by EditFragment.
        viewModel = (PixelViewModel) StringUtils.getViewModel(requireActivity(), PixelViewModel.class);
        // Index 1 selects which branch of BottomCallbackImpl handles pendingState changes.
        viewModel.pendingState.observe(getViewLifecycleOwner(), new BottomCallbackImpl(this, 1));

        ViewShadowHelper.applyShadow(binding.rootLayout, 10, 0, -3,
                "#0f302560", "#00000000");
        // Narrower margins are only applied on screens with a small height/width ratio
        if (ScreenUtils.getScreenHeight() / (ScreenUtils.getScreenWidth() + 0.0F) <= 1.67F) {
            // The + 0.0F in the condition forces float division, because integer division would
            // give 1 for 1920/1080 and always pass. For example, 1080x1920 gives 1.78 and keeps
            // the margins, while 1080x1600 gives 1.48 and sets 50dp on each side. The cast
            // requires convertView's parent to be a ConstraintLayout.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.convertView.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dpToPx(50.0F);
            layoutParams.rightMargin = ScreenUtils.dpToPx(50.0F);
            binding.convertView.setLayoutParams(layoutParams);
        }

        // The same listener class serves both views, and its index (0 for the icon, 1 for the
        // layout) selects the action.
        binding.iconView.setOnClickListener(new ConvertClickListener(this, 0));
        binding.relativeLayout.setOnClickListener(new ConvertClickListener(this, 1));

        // getArguments() is dereferenced directly, so the fragment must be created with a Bundle.
        // Without "path" no image is loaded.
        if (getArguments().getString("path") != null) {
            // asBitmap makes Glide deliver a Bitmap to ConvertImageCallback instead of a Drawable.
            RequestBuilder builder = ((GlideRequestManager) Glide.with(getContext())).asBitmap();
            builder = builder.load(getArguments().getString("path"));
            builder.into(new ConvertImageCallback(this));
        }

        // The custom progress drawable is applied only on API 23 and above, and older devices keep
        // the default seek bar look.
        if (Build.VERSION.SDK_INT >= 23) {
            binding.seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), 2131165504));
        }
        binding.seekBar.setOnSeekBarChangeListener(new ConvertSeekBarListener(this));
    }
}
