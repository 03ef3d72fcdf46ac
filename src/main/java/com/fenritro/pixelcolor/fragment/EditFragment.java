/*
 * Runs the picture-coloring screen. onViewCreated attaches EditFragmentObserver2 instances, keyed
 * by index, to a fragment-scoped GameViewModel and an activity-scoped BadgeListViewModel. It flags
 * the picture named in the "name" argument as pro or trial from PixelViewModel's order list and
 * asks GameViewModel to load it. Tool choices pass through onToolSelected, onToolEmpty and
 * shouldIntercept into playRewardAnimation or the watch dialog. A FragmentMessageHandler posts
 * message 0 after two minutes. onStop cancels handler posts and sends changed pixels to
 * PixelViewModel, and onDestroy stops the timer and releases the surface bitmaps.
 */
package com.fenritro.pixelcolor.fragment;

import com.fenritro.pixelcolor.R;

import app.dispatch.RunnableTask;

import app.binding.BaseMainBinding;

import ui.WatermarkDialogCallback;
import ui.WatermarkDialogFragment;
import ui.ToolPickerDialogFragment;
import ui.NoOpClickListener;
import ui.TutorialDismissListener;
import ui.TutorialDialogFragment;
import ui.AnimatorEventListener;
import ui.ToolSelectionCallback;

import app.pixelcolor.ui.ColorPagerAdapter;
import app.pixelcolor.ui2.NavigationFragment;
import app.pixelcolor.ui2.PageSelectionListener;
import app.pixelcolor.ui2.EditFragmentObserver2;
import app.pixelcolor.ui2.EditFragmentTask;
import app.pixelcolor.ui2.EditFragmentClickListener;
import app.pixelcolor.ui2.AnimationEndListener;
import app.pixelcolor.ui2.FragmentMessageHandler;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.BackPressHandler;
import app.pixelcolor.ui3.ViewShadowHelper;

import app.badge.BadgeListViewModel;
import app.badge.GameViewModel;
import app.badge.PixelViewModel;
import app.listener.EditViewListener2;

import ads.AdManager;

import app.util.compat.CompatUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.lifecycle.ViewModelProvider;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.fragment.NavHostFragment;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.OrderData;

import androidx.databinding.DataBindingUtil;

import java.util.List;
import app.util.ScreenUtils;

public class EditFragment extends NavigationFragment implements BackPressHandler,
        WatermarkDialogCallback, EditViewListener2,
        TutorialDismissListener, ToolSelectionCallback, PageSelectionListener {

    /**
     * Every delayed task in this class is posted through this Handler, which is why onStop can
     * cancel them all with one call.
     */
    public final Handler handler = new Handler();
    public GameViewModel viewModel;
    /**
     * These three dialog fields are refound by tag in onCreate after recreation and reset to null
     * by their dismissal callbacks, so a new dialog can be shown again.
     */
    public TutorialDialogFragment tipsDialog;
    public WatermarkDialogFragment watchDialog;
    public ToolPickerDialogFragment chooseDialog;
    public BadgeListViewModel badgeListViewModel;
    public PixelViewModel pixelViewModel;
    public AdManager adHelper;
    public Animation fadeInAnimation;
    public ColorPagerAdapter pickerView;
    public BaseMainBinding binding;

    /**
     * -1 means no tool chosen. showWatchDialog maps 0, 1 and 2 to "hint", "boom" and "bucket", and
     * shouldIntercept handles 3 separately.
     */
    public int selectedType = -1;
    /**
     * Holds the tool type passed to playRewardAnimation, and stage is set to 1 whenever that
     * animation is started.
     */
    public int pendingType = 0;
    public int stage = 0;
    /**
     * When true, back presses are ignored and onStart schedules EditFragmentTask 1 and 2.
     */
    public boolean restoring = false;
    /**
     * Integer.MAX_VALUE means unset, and onStop passes play=true only when this is exactly 0.
     */
    public int pendingStep = Integer.MAX_VALUE;
    public int lastStep = Integer.MAX_VALUE;
    public boolean isProOrder = false;
    public boolean isTrialOrder = false;
    /**
     * Set to null in onDestroy, and onToolSelected checks for that before posting to it.
     */
    public FragmentMessageHandler timerHandler;

    public final void showWatchDialog() {
        // The null check means at most one watch dialog is tracked at a time. watchDialog stays
        // set until onCancelled clears it, so repeated empty-tool taps do not stack dialogs.
        if (AppUtils.isRefreshDue() && watchDialog == null) {
            watchDialog = new WatermarkDialogFragment();
            Bundle args = new Bundle();
            // Types 0, 1 and 2 send "hint", "boom" and "bucket" as the dialog's name, and any
            // other type sends an empty name.
            args.putString("name", selectedType == 0 ? "hint" : (selectedType == 1 ? "boom" : (
                    selectedType == 2 ? "bucket" : "")));
            watchDialog.setArguments(args);
            watchDialog.isAdded();
            // The "WATCH_DIALOG" tag must match the lookup in onCreate so the field can be
            // restored after recreation.
            watchDialog.showSafely(getChildFragmentManager(), "WATCH_DIALOG");
        }
    }

    @Override
    public final void onTutorialDismissed() {
        // Clearing the reference first lets a later tutorial be shown again.
        tipsDialog = null;
        ViewShadowHelper.applyShadow(binding.promoCard, 0, 0, -3, "#4d302560", "#00000000");
        binding.labelText.setText(Html.fromHtml("<font color=\"#ff7d99\">\"How to color\n\"</font><font color=\"#000000\"> in the </font><font color=\"#ff7d99\">\"My Works > Settings\"</font>"));
        binding.promoCard.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_banner));
        binding.promoCard.setVisibility(View.VISIBLE);
        binding.promoCard.setOnClickListener(new NoOpClickListener());
        // EditFragmentTask 0 runs 2500 ms after the banner appears, unless onStop cancels it
        // first.
        handler.postDelayed(new EditFragmentTask(this, 0), 2500);
    }

    @Override
    public final void onCancelled() {
        watchDialog = null;
    }

    @Override
    public final boolean shouldIntercept() {
        // Types 0 to 2 copy selectedType into pendingType, set stage 1 and start the reward
        // animation, and types 1 and 2 also switch on a GameViewModel flag. Type 3 only posts
        // EditFragmentTask 3 after 300 ms. Any type returns true.
        if (selectedType == 0) {
            pendingType = selectedType;
            stage = 1;
            playRewardAnimation(pendingType);
        } else if (selectedType == 1) {
            pendingType = selectedType;
            stage = 1;
            playRewardAnimation(pendingType);
            viewModel.setHintEnabled(true);
        } else if (selectedType == 2) {
            pendingType = selectedType;
            stage = 1;
            playRewardAnimation(pendingType);
            viewModel.setBoomEnabled(true);
        } else if (selectedType == 3) {
            handler.postDelayed(new EditFragmentTask(this, 3), 300);
        }
        return true;
    }

    @Override
    public final void onHint(float centerX, float centerY, float radius, int color) {
        // The view becomes a square of side radius centred on (centerX, centerY). For example,
        // centre (300, 500) with radius 80 gives an 80x80 box with margins 260 and 460 and an 8 px
        // ring. The cast requires a ConstraintLayout parent.
        ViewGroup.MarginLayoutParams frameLayout = (ConstraintLayout.LayoutParams) binding.separatorView.getLayoutParams();
        frameLayout.height = frameLayout.width = (int) radius;
        frameLayout.leftMargin = (int) (centerX - radius / 2);
        frameLayout.topMargin = (int) (centerY - radius / 2);
        binding.separatorView.setLayoutParams(frameLayout);
        // Keeps the hint colour's RGB at alpha 179 of 255, about 70% opacity.
        int col = Color.argb(179, Color.red(color),
                Color.green(color), Color.blue(color));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke((int) (radius / 10), col);
        drawable.setColor(Color.TRANSPARENT);
        binding.separatorView.setBackground(drawable);
        binding.separatorView.setVisibility(View.VISIBLE);
        // fadeInAnimation is loaded in onViewCreated, so this must not run before the view is set
        // up.
        binding.separatorView.startAnimation(fadeInAnimation);
    }

    @Override
    public final void onRefresh() {
        // adHelper is assigned in onViewCreated, so a refresh before then would dereference null.
        adHelper.refresh();
    }

    @Override
    public final void onRewardRequested() {
        // A video ad is shown only when the ad SDK reports one ready; otherwise the user just gets
        // a toast and no reward flow starts.
        if (DoodleAds.isVideoAdsReady()) {
            DoodleAds.showVideoAds();
        } else {
            CompatUtils.showToast(getContext(), "no ad now!");
        }
    }

    @Override
    public final void onDismissed() {
        chooseDialog = null;
    }

    @Override
    public final boolean onBackPressed() {
        // While restoring, the press is swallowed, yet true is still returned so MainActivity
        // treats it as handled.
        if (!restoring) {
            NavHostFragment.findNavController(this).popBackStack();
        }
        return true;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the child fragment manager restores shown dialogs, and these lookups
        // reattach the fields to them. Each lookup yields null when no dialog with that tag
        // exists.
        tipsDialog = (TutorialDialogFragment) getChildFragmentManager()
                .findFragmentByTag("2D_TIPS_DIALOG");
        watchDialog = (WatermarkDialogFragment) getChildFragmentManager()
                .findFragmentByTag("WATCH_DIALOG");
        chooseDialog = (ToolPickerDialogFragment) getChildFragmentManager()
                .findFragmentByTag("CHOOSE_DIALOG");
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = (BaseMainBinding) DataBindingUtil.inflate(inflater, 2131492932, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing message 0 stops the two-minute timer firing after destruction, and nulling the
        // field stops onToolSelected from re-arming it.
        if (timerHandler != null) {
            timerHandler.removeMessages(0);
            timerHandler = null;
        }
        // Runs on every destroy of this screen, whether or not coloring finished.
        AppPrefs.markFirstPicDone();
        ((MainActivity) requireActivity()).removeBackPressHandler(this);
        // The binding field is never cleared, so it still references the view here and its bitmaps
        // can be released.
        binding.surfaceView.releaseBitmaps();
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((MainActivity) requireActivity()).addBackPressHandler(this);
        // After a restore, task 1 runs at 1000 ms except on low-memory devices, and task 2 always
        // runs at 1500 ms.
        if (restoring) {
            if (!AppUtils.isLowMemoryDevice()) {
                handler.postDelayed(new EditFragmentTask(this, 1), 1000);
            }
            handler.postDelayed(new EditFragmentTask(this, 2), 1500);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Passing null cancels every pending post on this handler, including the delayed reward
        // animation and the tutorial banner task. The separate timerHandler is left running.
        handler.removeCallbacksAndMessages(null);
        boolean play = pendingStep == 0;
        // Pixels are pushed only when the surface view reports updates. getArguments() must be
        // non-null here, and a missing "version" reads as 0.
        if (binding.surfaceView.getUpdatePixel() != null) {
            pixelViewModel.compareAndUpdateColors(binding.surfaceView.getUpdatePixel(),
                    getArguments().getInt("version"), play);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Activity scope lets PixelViewModel and BadgeListViewModel share state with other
        // screens, while GameViewModel below lives only as long as this fragment.
        pixelViewModel = (PixelViewModel) new ViewModelProvider(requireActivity()).get(PixelViewModel.class);
        badgeListViewModel = (BadgeListViewModel) new ViewModelProvider(requireActivity()).get(BadgeListViewModel.class);
        // Each EditFragmentObserver2 index selects the field it handles: 7 is the selected badge,
        // and 0 to 13 cover the GameViewModel fields below.
        badgeListViewModel.selectedBadge.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 7));
        viewModel = (GameViewModel) new ViewModelProvider(this).get(GameViewModel.class);
        viewModel.icons.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 12));
        viewModel.selectedIndex.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 13));
        viewModel.isVibrateEnabled.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 0));
        viewModel.isHintEnabled.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 1));
        viewModel.isBoomEnabled.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 2));
        viewModel.isHintVisible.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 3));
        viewModel.isLoading.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 4));
        viewModel.state.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 5));
        viewModel.boomNum.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 6));
        viewModel.bucketNum.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 8));
        viewModel.hintNum.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 9));
        viewModel.isControlsEnabled.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 10));
        viewModel.isLoaded.observe(getViewLifecycleOwner(), new EditFragmentObserver2(this, 11));

        Bundle args = getArguments();
        // Without arguments no picture is subscribed and the footer and action image keep their
        // layout state.
        if (args != null) {
            binding.actionImage.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setOnClickListener(new NoOpClickListener());
            // The first order whose name matches and that is in the special group sets isProOrder,
            // and one in the anim group sets isTrialOrder. A matching order in neither group lets
            // the search continue, and with no order list both flags stay false.
            if (pixelViewModel.orderList.getValue() != null) {
                for (OrderData data : (List<OrderData>) pixelViewModel.orderList.getValue()) {
                    if (data.name.equals(args.getString("name"))) {
                        if (AppUtils.hasSpecialGroup(data)) {
                            isProOrder = true;
                            break;
                        } else if (AppUtils.hasAnimGroup(data)) {
                            isTrialOrder = true;
                            break;
                        }
                    }
                }
            }
            viewModel.subscribePixelDataByName(args.getString("name"),
                    isProOrder, isTrialOrder);
        }
        // Writing badgeList back into selectedBadge makes observer 7 run with the current list as
        // soon as the view is started.
        badgeListViewModel.selectedBadge.setValue(badgeListViewModel.badgeList);
        adHelper = AdManager.getInstance(MainApplication.instance);
        binding.surfaceView.setEditViewModel(viewModel);
        binding.infoCard.setOnClickListener(new EditFragmentClickListener(this, 0));

        // Outline shadow colours need API 28, and earlier versions keep the default shadow.
        if (Build.VERSION.SDK_INT >= 28) {
            binding.infoCard.setOutlineSpotShadowColor(Color.parseColor("#1f000000"));
            binding.infoCard.setOutlineAmbientShadowColor(Color.parseColor("#1f000000"));
            binding.infoCard.invalidateOutline();
        }
        binding.closeImage.setOnClickListener(new EditFragmentClickListener(this, 3));
        ViewShadowHelper.applyShadow(binding.badgeFrame, 8, 18, 0, "#1f000000", "#1f000000");
        binding.badgeImage.setOnClickListener(new EditFragmentClickListener(this, 4));
        ViewShadowHelper.applyShadow(binding.thumbFrame, 8, 18, 0, "#1f000000", "#1f000000");
        binding.thumbImage.setOnClickListener(new EditFragmentClickListener(this, 5));
        ViewShadowHelper.applyShadow(binding.iconFrame, 8, 18, 0, "#1f000000", "#1f000000");
        binding.iconImage.setOnClickListener(new EditFragmentClickListener(this, 6));
        // The timer is created before its first message is sent two lines below.
        timerHandler = new FragmentMessageHandler(this);
        binding.animationView.setVisibility(View.GONE);
        // The ad animation starts hidden. Its listener and click handler are attached now so they
        // are ready when another path makes it visible.
        binding.animationView.setAnimation("lottie/ad.zip");
        binding.animationView.addAnimatorListener(new AnimatorEventListener(this, 1));
        binding.animationView.setOnClickListener(new EditFragmentClickListener(this, 7));
        // 30 * 1000 * 4 is 120000 ms, so message 0 fires two minutes after the view is created.
        timerHandler.sendEmptyMessageDelayed(0, (long) (30 * 1000 * 4));
        fadeInAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.slide_in_tip);
        // Listener index 0 reacts to the end of the hint animation that onHint starts.
        fadeInAnimation.setAnimationListener(new AnimationEndListener(this, 0));

        binding.bottomLayout.setOnClickListener(new NoOpClickListener());
        binding.prevImage.setOnClickListener(new EditFragmentClickListener(this, 1));
        binding.nextImage.setOnClickListener(new EditFragmentClickListener(this, 2));
    }

    @Override
    public final void onToolEmpty(int index) {
        // The empty tool's type is stored first because showWatchDialog reads selectedType to name
        // the reward.
        selectedType = index;
        showWatchDialog();
    }

    @Override
    public final void onToolSelected(int index) {
        pendingType = index;
        stage = 1;
        playRewardAnimation(pendingType);
        if (timerHandler != null) {
            // Re-arms the two-minute timer after each tool use, adding another message 0 without
            // removing any already queued.
            timerHandler.sendEmptyMessageDelayed(0, (long) (30 * 1000 * 4));
        }
    }

    public final void playRewardAnimation(int type) {
        // moveRatio picks the horizontal end point in 60dp steps: type 0 uses 2, type 2 uses 1,
        // and type 1 uses 0. An unknown type keeps the current image and ratio 0.
        int moveRatio = 0;
        if (type == 0) {
            binding.moreImage.setImageResource(2131165424);
            moveRatio = 2;
        } else if (type == 1) {
            binding.moreImage.setImageResource(2131165414);
        } else if (type == 2) {
            binding.moreImage.setImageResource(2131165419);
            moveRatio = 1;
        }
        final AnimationSet animSet = new AnimationSet(true);
        ScaleAnimation scaleUp = ScreenUtils.scaleAnimation(100, 0.75f, 1.0f);
        AlphaAnimation fadeIn = ScreenUtils.alphaAnimation(100, 0.2f, 1.0f);
        Animation scaleDown = ScreenUtils.scaleAnimation(233, 1.0f, 0.75f);
        // The start offsets sequence the set: scaleDown begins at 100 ms, and both the scale to 0
        // and the translation begin at 533 ms. The translation lasts 600 ms, ending at 1133 ms.
        scaleDown.setStartOffset(100);
        // Despite its name, this is a scale to 0, not an alpha change.
        Animation fadeOut = ScreenUtils.scaleAnimation(600, 1.0f, 0.0f);
        fadeOut.setStartOffset(533);
        // With a 1080 px wide screen and dpToPx scaling by 3, this is 540 - (126 + 180 * ratio).
        // That gives 414, 234 or 54 px for ratio 0, 1 or 2.
        int deltaX = ScreenUtils.getScreenWidth() / 2 - (ScreenUtils.dpToPx(42.0f) + ScreenUtils.dpToPx(60.0f) * moveRatio);
        // Integer arithmetic. For a 1080x1920 screen at the same density: 1920 - 432 - 174 = 1314,
        // halved is 657, and 96 - 657 = -561, so the image moves up 561 px.
        int deltaY = ScreenUtils.dpToPx(32.0f) - (ScreenUtils.getScreenHeight() - ScreenUtils.getScreenWidth() * 2 / 5 - ScreenUtils.dpToPx(58.0f)) / 2;
        Animation translateAnim = new TranslateAnimation(0, (float) deltaX, 0, (float) deltaY);
        translateAnim.setDuration(600);
        translateAnim.setStartOffset(533);
        animSet.addAnimation(scaleUp);
        animSet.addAnimation(fadeIn);
        animSet.addAnimation(scaleDown);
        animSet.addAnimation(fadeOut);
        animSet.addAnimation(translateAnim);
        // fillAfter keeps the final shrunken and moved state instead of snapping back when the set
        // ends.
        animSet.setFillAfter(true);
        animSet.setAnimationListener(new AnimationEndListener(this, 1));
        // The set starts 300 ms later via RunnableTask 3, and onStop's handler clear cancels it if
        // the fragment stops first.
        handler.postDelayed(new RunnableTask(3, this, animSet), 300);
    }
}
