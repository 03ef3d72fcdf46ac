/*
 * Builds the badges screen. onViewCreated reads stored progress from AppPrefs into three
 * BadgesIcon entries and puts them, with the hint, boom and bucket counts, into a fragment-scoped
 * BadgesViewModel. Four BadgesObserver instances, told apart by an index, react to those LiveData
 * fields. The fragment receives back presses from MainActivity only between onStart and onStop,
 * and a back press pops one navigation destination.
 */
package com.fenritro.pixelcolor.fragment;

import androidx.lifecycle.ViewModelProvider;

import app.badge.BadgesViewModel;
import app.binding.BadgesBinding;
import app.glide.GlideRequestManager;
import app.pixelcolor.ui2.BadgesObserver;
import app.pixelcolor.ui2.FragmentClickListener;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.BackPressHandler;
import app.pixelcolor.ui3.ViewShadowHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.BadgesIcon;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BadgesFragment extends Fragment implements BackPressHandler {

    /**
     * Scoped to this fragment by ViewModelProvider(this) and assigned in onViewCreated, so it is
     * null before the view exists.
     */
    public BadgesViewModel viewModel;
    /**
     * Assigned in onCreateView and used by onViewCreated, which runs after it.
     */
    public BadgesBinding binding;

    @Override
    public final boolean shouldIntercept() {
        // Always false here, while EditFragment's version runs its reward logic and returns true.
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        // The press is always consumed, so MainActivity never gets it back from this handler.
        NavHostFragment.findNavController(this).popBackStack();
        return true;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself,
        // and container only supplies layout params.
        binding = (BadgesBinding) DataBindingUtil.inflate(inflater, 2131492927, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onStart() {
        // Registration here and removal in onStop keep this fragment handling back presses only
        // while it is started, and the two calls must stay paired.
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
        // Using the view's lifecycle stops bound LiveData from updating a destroyed view while the
        // fragment sits on the back stack.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        viewModel = (BadgesViewModel) new ViewModelProvider(this).get(BadgesViewModel.class);
        // The int picks which field each observer handles: 0 badges, 1 hint count, 2 boom count, 3
        // bucket count.
        viewModel.badges.observe(getViewLifecycleOwner(), new BadgesObserver(this, 0));
        viewModel.hintCount.observe(getViewLifecycleOwner(), new BadgesObserver(this, 1));
        viewModel.boomCount.observe(getViewLifecycleOwner(), new BadgesObserver(this, 2));
        viewModel.bucketCount.observe(getViewLifecycleOwner(), new BadgesObserver(this, 3));

        binding.firstImage.setOnClickListener(new FragmentClickListener(this, 0));
        ((GlideRequestManager) Glide.with(getContext())).loadResourceId(2131165316).into(binding.secondImage);

        // All three badge views share the one ViewModel and get identical shadow settings.
        binding.firstBadge.setBadgesViewModel(viewModel);
        ViewShadowHelper.applyShadow(binding.firstBadge, 10, 8, -2,
                "#1f302560", "#00000000");
        binding.secondBadge.setBadgesViewModel(viewModel);
        ViewShadowHelper.applyShadow(binding.secondBadge, 10, 8, -2,
                "#1f302560", "#00000000");
        binding.thirdBadge.setBadgesViewModel(viewModel);
        ViewShadowHelper.applyShadow(binding.thirdBadge, 10, 8, -2,
                "#1f302560", "#00000000");

        // Fixed order: index 0 tracks finished pictures with a bucket reward, index 1 days of app
        // use with a boom reward, and index 2 effects used with a hint reward.
        ArrayList<BadgesIcon> list = new ArrayList<>();
        list.add(new BadgesIcon());
        list.add(new BadgesIcon());
        list.add(new BadgesIcon());
        list.get(0).name = MainApplication.instance.getString(2131886279);
        list.get(0).rewardName = "bucket";
        list.get(0).completeNum = AppPrefs.getBadgesFinishPicNum();
        // A receiveLevel of -1 is the default when no level has been stored yet.
        list.get(0).receiveLevel = AppPrefs.prefs.getInt("keyBadgesFinishPicLevel", -1);
        list.get(1).name = MainApplication.instance.getString(2131886314);
        list.get(1).rewardName = "boom";
        // Days of use default to 1, so a fresh install already counts one day.
        list.get(1).completeNum = AppPrefs.prefs.getInt("keyBadgesUseAppDays", 1);
        list.get(1).receiveLevel = AppPrefs.prefs.getInt("keyBadgesUseAppLevel", -1);
        list.get(2).name = MainApplication.instance.getString(2131886315);
        list.get(2).rewardName = "hint";
        list.get(2).completeNum = AppPrefs.getBadgesUseEffects();
        list.get(2).receiveLevel = AppPrefs.prefs.getInt("keyBadgesUseEffectLevel", -1);
        // The list is rebuilt from preferences each time the view is created, so it shows the
        // values stored at that moment rather than following later changes.
        viewModel.badges.setValue(list);
        // The hint count falls back to 5 when the key is absent, while the boom and bucket
        // defaults come from the AppPrefs helpers.
        Integer hintNum = AppPrefs.prefs.getInt("keyHintNum", 5);
        viewModel.hintCount.setValue(hintNum);
        Integer boomNum = AppPrefs.getBoomNum();
        viewModel.boomCount.setValue(boomNum);
        Integer bucketNum = AppPrefs.getBucketNum();
        viewModel.bucketCount.setValue(bucketNum);
    }

}
