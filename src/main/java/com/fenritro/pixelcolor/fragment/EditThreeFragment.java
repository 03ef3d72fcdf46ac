package com.fenritro.pixelcolor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.bean.OrderData;

import java.lang.ref.WeakReference;

import app.badge.BadgeActionViewModel;
import app.badge.BadgeListViewModel;
import app.badge.PixelViewModel;
import app.binding.BaseEditBinding;
import app.pixelcolor.ui.ColorPagerAdapter;
import app.pixelcolor.ui2.EditAnimationListener2;
import app.pixelcolor.ui2.EditThreeClickListener;
import app.pixelcolor.ui2.EditThreeObserver;
import app.pixelcolor.ui2.EditThreeFragmentTask;
import app.pixelcolor.ui2.FragmentMessageHandler;
import app.pixelcolor.ui2.NavigationFragment;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.BackPressHandler;
import app.util.compat.CompatUtils;
import coloring.ThreeDManager;
import ui.AnimatorEventListener;
import ui.EditThreeDialogFragment;
import ui.TutorialDialogFragment;
import ui.TutorialDismissListener;

/**
 * The 3D colouring screen (layout fragment_edit_three), opened with "name", "version" and "reset".
 * The model is drawn by the layout's ThreeDSurfaceView through threeDManager; the colour list, the
 * selected colour and the boom/bucket counters and modes live in badgeViewModel, which the colour
 * pages of the pager share through this fragment. Each of its values has its own EditThreeObserver
 * kind.
 */
public class EditThreeFragment extends NavigationFragment implements BackPressHandler, TutorialDismissListener {
    public BaseEditBinding binding;
    public BadgeActionViewModel badgeViewModel;
    public PixelViewModel loader;
    public ThreeDManager threeDManager;
    public FragmentMessageHandler timerHandler;
    public final Handler handler = new Handler();
    public View rootView;
    public ColorPagerAdapter pagerAdapter;
    public EditThreeDialogFragment chooseDialog;
    public TutorialDialogFragment tipsDialog;
    public Animation pulseAnim;
    /** 1 or 2 once the model reports a tool step; the same numbers as selectedTool. */
    public int mode = 0;
    /** Set while the finished model animates out; taps are ignored from then on. */
    public boolean exiting = false;
    public int remainingCount = 0;
    public int totalCount = 0;
    /** What a rewarded video was asked for: 1 bucket tool, 2 boom tool, 3 the gift animation. */
    public int pendingAction = 0;
    public int pendingCount = 0;
    public int pendingMode = 0;
    public int selectedTool = 0;
    public int toolState = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialogs kept by the child manager across recreation are found again by their tags.
        chooseDialog = (EditThreeDialogFragment) getChildFragmentManager().findFragmentByTag("CHOOSE_DIALOG");
        tipsDialog = (TutorialDialogFragment) getChildFragmentManager().findFragmentByTag("3D_TIPS_DIALOG");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (BaseEditBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_edit_three, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        binding.setLifecycleOwner(getViewLifecycleOwner());
        loader = (PixelViewModel) new ViewModelProvider(requireActivity()).get(PixelViewModel.class);
        BadgeListViewModel sharedViewModel = (BadgeListViewModel) new ViewModelProvider(requireActivity()).get(BadgeListViewModel.class);
        sharedViewModel.selectedBadge.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 5));
        badgeViewModel = (BadgeActionViewModel) new ViewModelProvider(this).get(BadgeActionViewModel.class);
        badgeViewModel.bucketMode.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 0));
        badgeViewModel.bucketCount.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 1));
        badgeViewModel.boomCount.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 2));
        badgeViewModel.useAppDays.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 3));
        badgeViewModel.effectCount.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 4));
        badgeViewModel.fileName.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 6));
        badgeViewModel.pixelCount.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 8));
        badgeViewModel.hintCount.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 9));
        badgeViewModel.hintLevel.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 10));
        badgeViewModel.boomLevel.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 11));
        badgeViewModel.boomMode.observe(getViewLifecycleOwner(), new EditThreeObserver(this, 12));
        // The banner views of the activity are moved into this screen's banner container.
        sharedViewModel.selectedBadge.setValue(sharedViewModel.badgeList);

        // The model's results reach badgeViewModel, its thumbnails the shared order list. It posts
        // to a handler of its own: the thumbnail saved in onStop must outlive onDestroy, which
        // clears this fragment's handler.
        threeDManager = new ThreeDManager(new Handler());
        threeDManager.finishRef = new WeakReference<>(badgeViewModel);
        threeDManager.progressRef = new WeakReference<>(loader);
        pulseAnim = AnimationUtils.loadAnimation(getContext(), R.anim.twinkle);

        binding.backButton.setOnClickListener(new EditThreeClickListener(this, 0));
        binding.toolIcon.setOnClickListener(new EditThreeClickListener(this, 1));
        binding.playButton.setOnClickListener(new EditThreeClickListener(this, 2));
        binding.bucketButton.setOnClickListener(new EditThreeClickListener(this, 3));
        binding.boomButton.setOnClickListener(new EditThreeClickListener(this, 4));
        binding.animationView.setOnClickListener(new EditThreeClickListener(this, 5));
        binding.tipView.setOnClickListener(new EditThreeClickListener(this, 6));

        // The reward animation appears after two minutes when a video ad is ready (message 0).
        timerHandler = new FragmentMessageHandler(this);
        binding.animationView.setVisibility(View.GONE);
        binding.animationView.setAnimation("lottie/ad.zip");
        binding.animationView.addAnimatorListener(new AnimatorEventListener(this, 3));
        timerHandler.sendEmptyMessageDelayed(0, 120000L);

        // The cover, then the model, are loaded for the picture's name (EditThreeObserver kind 6).
        badgeViewModel.fileName.setValue(getArguments().getString("name"));
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((MainActivity) requireActivity()).addBackPressHandler(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        ((MainActivity) requireActivity()).removeBackPressHandler(this);
        // Progress is kept when the screen is left: the painted cubes go to the save file and
        // the thumbnail to pc_thumbnail.
        OrderData orderData = new OrderData();
        orderData.name = getArguments().getString("name");
        orderData.version = getArguments().getInt("version");
        threeDManager.onFinish(orderData);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler = null;
        }
    }

    /**
     * The model reported a tap with a tool whose uses ran out (mode 1 bucket, 2 boom): a rewarded
     * video refills it, as the tool buttons do.
     */
    public final void updateMode() {
        pendingAction = mode;
        if (AppUtils.isNetworkAvailable(getContext())) {
            showRewardedAd();
        } else {
            CompatUtils.showToast(getContext(), getString(R.string.no_net_connection));
        }
    }

    /**
     * Adds one use of the tool (1 bucket, 2 boom): the preview shows and, when its animation ends,
     * EditAnimationListener2 credits pendingCount to pendingMode.
     */
    public final void applyTool(int tool) {
        pendingMode = tool;
        pendingCount = 1;
        binding.previewView.setVisibility(View.VISIBLE);
        Animation preview = AnimationUtils.loadAnimation(getContext(), R.anim.edit_fade_out);
        preview.setAnimationListener(new EditAnimationListener2(this, 1));
        binding.previewView.startAnimation(preview);
    }

    /** Shows a rewarded video; the reward arrives through shouldIntercept. */
    public final void showRewardedAd() {
        if (DoodleAds.isVideoAdsReady()) {
            DoodleAds.showVideoAds();
        } else {
            CompatUtils.showToast(getContext(), "no ad now!");
        }
    }

    /**
     * Called when a rewarded video ends: for an empty tool (pendingAction 1 bucket, 2 boom) one use
     * is added; after the gift's video (3) the choice of tool is offered.
     */
    @Override
    public final boolean shouldIntercept() {
        if (pendingAction == 1 || pendingAction == 2) {
            applyTool(pendingAction);
        } else if (pendingAction == 3) {
            handler.post(new EditThreeFragmentTask(this, 2));
        }
        pendingAction = 0;
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        // Taps after the finish has started are swallowed; the screen leaves on its own.
        if (!exiting) {
            NavHostFragment.findNavController(this).popBackStack();
        }
        return true;
    }

    @Override
    public final void onTutorialDismissed() {
        tipsDialog = null;
    }
}
