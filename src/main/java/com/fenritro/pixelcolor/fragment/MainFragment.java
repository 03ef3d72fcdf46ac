/*
 * Hosts the main screen: a bottom bar and four child tab fragments, shown one at a time in one
 * container by hiding and showing them. onCreate reuses tabs the child manager restored under
 * their class-name tags. onViewCreated picks the visible tab, or the home tab, and commits it, and
 * switchFragment and updateBottomSelection keep currentFragment and the bar selection in step.
 * onStart may restart from the splash screen, or show a rate prompt, a badge dialog or an
 * interstitial, using the wasInForeground and lastStopTime values that onStop records.
 */
package com.fenritro.pixelcolor.fragment;

import ads.AdManager;
import app.badge.BadgesViewModel;
import app.badge.PixelViewModel;
import app.badge.PreviewViewModel;
import app.binding.BaseBottomBinding;
import callback.BottomCallbackImpl;
import app.dispatch.RunnableTask;
import task.HintRunnable;
import app.pixelcolor.ui2.DailyListFragment;
import app.pixelcolor.ui2.FragmentMessageHandler;
import app.pixelcolor.ui2.HomeTabsFragment;
import app.pixelcolor.ui2.NavigationFragment;
import app.pixelcolor.ui2.TabbedWorkFragment;
import app.pixelcolor.ui2.WorkListFragment;
import app.pixelcolor.ui3.ActivityHost;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.BackPressHandler;
import app.pixelcolor.ui3.ViewShadowHelper;
import dates.DateUtils;

import ui.BadgeEarnedDialog;
import ui.NoOpClickListener;
import ui.RateDialogFragment;
import ui.RateDialogListener;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.activity.SplashActivity;
import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.view.BottomViewItem;

import java.util.Iterator;

/**
 * The tab fields and currentFragment are not tied to the view, so a recreated view reuses the same
 * tab instances.
 */
public class MainFragment extends NavigationFragment implements
        RateDialogListener, BackPressHandler {

    /**
     * Set in onCreateView and read by onViewCreated and updateBottomSelection, so those only work
     * once the view exists.
     */
    public BaseBottomBinding binding;

    /**
     * Activity-scoped and fetched in onViewCreated; shouldIntercept reads it, so it is null until
     * the first view has been created.
     */
    public PixelViewModel pixelViewModel;

    /**
     * Created or recovered once in onCreate; each tab is added to the child manager with its class
     * name as tag.
     */
    public HomeTabsFragment homeTabsFragment;
    public DailyListFragment dailyListFragment;
    public WorkListFragment workListFragment;
    public TabbedWorkFragment tabbedWorkFragment;

    /**
     * Written by onStop and read by onStart; it starts true, so the first start can show an
     * interstitial and takes no restart path.
     */
    public boolean wasInForeground = true;

    /**
     * The tab shown in the navigation container; null until the first onViewCreated picks one,
     * then kept across view recreation.
     */
    public Fragment currentFragment;

    /**
     * onStart creates a prompt only while this is null, so prompts do not stack; onRateDismissed
     * and the restore in onCreate keep it in step.
     */
    public RateDialogFragment rateDialog;
    /**
     * Wall-clock time of the last onStop, 0 before any stop.
     */
    public long lastStopTime = 0;

    public AdManager adManager;

    /**
     * Opens a pending order or keyword shortly after the back press.
     */
    @Override
    public final boolean shouldIntercept() {
        // Always returns true. A non-empty query takes precedence over a keyword; either way the
        // work runs 500 ms later on the current thread's looper.
        if (AppUtils.lastQuery.length() > 0) {
            // The order is taken now, before the delay, and handed to the task.
            OrderData order = pixelViewModel.takeOrderByName(AppUtils.lastQuery);
            new Handler().postDelayed(new RunnableTask(8, this, order), 500);
        } else if (AppUtils.lastKeyword.length() > 0) {
            new Handler().postDelayed(new HintRunnable(this, 7), 500);
        }
        return true;
    }

    @Override
    public final void onRateDismissed() {
        rateDialog = null;
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child manager restores added tabs after recreation; looking them up by the
        // class-name tag used when adding keeps one instance per tab instead of adding a
        // duplicate. A tab never added gets a new instance.
        if (homeTabsFragment == null) {
            Fragment f = getChildFragmentManager().findFragmentByTag(HomeTabsFragment.class.getName());
            if (f != null) {
                homeTabsFragment = (HomeTabsFragment) f;
            } else {
                homeTabsFragment = new HomeTabsFragment();
            }
        }

        if (dailyListFragment == null) {
            Fragment f = getChildFragmentManager().findFragmentByTag(DailyListFragment.class.getName());
            if (f != null) {
                dailyListFragment = (DailyListFragment) f;
            } else {
                dailyListFragment = new DailyListFragment();
            }
        }

        if (workListFragment == null) {
            Fragment f = getChildFragmentManager().findFragmentByTag(WorkListFragment.class.getName());
            if (f != null) {
                workListFragment = (WorkListFragment) f;
            } else {
                workListFragment = new WorkListFragment();
            }
        }

        if (tabbedWorkFragment == null) {
            Fragment f = getChildFragmentManager().findFragmentByTag(TabbedWorkFragment.class.getName());
            if (f != null) {
                tabbedWorkFragment = (TabbedWorkFragment) f;
            } else {
                tabbedWorkFragment = new TabbedWorkFragment();
            }
        }

        // Picks up a prompt restored by the child manager, so rateDialog is non-null while a
        // restored prompt is showing.
        rateDialog = (RateDialogFragment) getChildFragmentManager().findFragmentByTag("RATE_DIALOG");
        BadgeEarnedDialog earnedDialog = (BadgeEarnedDialog) getChildFragmentManager().findFragmentByTag("EARNED_DIALOG");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, 2131492943, container, false, null);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        // Registration happens in onStart and removal only here, so this handler stays registered
        // while the fragment is stopped.
        super.onDestroy();
        ((ActivityHost) requireActivity()).removeBackPressHandler(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((ActivityHost) requireActivity()).addBackPressHandler(this);

        // lastStopTime is stamped in onStop, so lastStopTime > 0 skips the first start. wasInForeground is false only when the last
        // stop found the process out of the foreground. 2700000 ms is 45 minutes.
        long now = System.currentTimeMillis();
        // Restart from the splash screen after a long stay in the background.
        if (!wasInForeground && (System.currentTimeMillis() - lastStopTime > 2700000 && lastStopTime > 0)) {
            // Only a MainActivity host is restarted, but onStart returns early for any host and
            // skips every prompt below.
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.startActivity(new Intent(mainActivity, SplashActivity.class));
                mainActivity.finish();
            }
            return;
        }
        // Rate state: clickOK set to true stops all prompts, and showTimes counts prompts shown,
        // from 0 to 3.
        SharedPreferences rateInfoPreferences = MainApplication.instance.getSharedPreferences("rateInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = rateInfoPreferences.edit();
        boolean clickOK = rateInfoPreferences.getBoolean("clickOK", false);
        int i = rateInfoPreferences.getInt("showTimes", 0);
        AppPrefs.getRateFinishPicNum();
        // Thresholds by showTimes: 0 needs at least 1 from getRateFinishPicNum, 1 needs 11, 2
        // needs 21, and 3 or more never prompts. For example, showTimes 1 with a count of 12
        // stores 2 and shows the dialog. The counter advances even if a dialog is already open,
        // and each branch returns, skipping the badge dialog, the ad and the flagEnabled reset for
        // that start.
        if (!clickOK) {
            if (i == 0) {
                if (AppPrefs.getRateFinishPicNum() >= 1) {
                    editor.putInt("showTimes", 1);
                    editor.apply();
                    if (rateDialog == null) {
                        rateDialog = new RateDialogFragment();
                        rateDialog.showSafely(getChildFragmentManager(), "RATE_DIALOG");
                    }
                    return;
                }
            } else if (i == 1) {
                if (AppPrefs.getRateFinishPicNum() >= 11) {
                    editor.putInt("showTimes", 2);
                    editor.apply();
                    if (rateDialog == null) {
                        rateDialog = new RateDialogFragment();
                        rateDialog.showSafely(getChildFragmentManager(), "RATE_DIALOG");
                    }
                    return;
                }
            } else if (i == 2) {
                if (AppPrefs.getRateFinishPicNum() >= 21) {
                    editor.putInt("showTimes", 3);
                    editor.apply();
                    if (rateDialog == null) {
                        rateDialog = new RateDialogFragment();
                        rateDialog.showSafely(getChildFragmentManager(), "RATE_DIALOG");
                    }
                    return;
                }
            }
        }

        // A badge level reached since the last start is announced once; its button opens the badges.
        String earned = BadgesViewModel.takeEarnedBadge();
        // The tag check avoids a second badge dialog while a restored one is still attached.
        if (earned != null && getChildFragmentManager().findFragmentByTag("EARNED_DIALOG") == null) {
            BadgeEarnedDialog earnedDialog = new BadgeEarnedDialog();
            Bundle args = new Bundle();
            args.putString("name", earned);
            earnedDialog.setArguments(args);
            earnedDialog.showSafely(getChildFragmentManager(), "EARNED_DIALOG");
        }

        long lastCheckTime = AppUtils.lastCheckTime;
        // Show an interstitial when coming back from the foreground.
        try {
            long nowCheckTime = System.currentTimeMillis();
            // Needs more than 10 s (10000 ms) since AppUtils.lastCheckTime. wasInForeground is true on the first
            // start and after a stop that found the process still in the foreground.
            if (nowCheckTime - lastCheckTime > 10000 && wasInForeground && !AppUtils.flagEnabled
                    && AppUtils.isPromptDue()
                    && DoodleAds.hasInterstitialAdsReady()) {
                DoodleAds.showInterstitial();
            }
        } catch (Exception e) {
            // Failures in the ad check are only printed, so onStart still reaches the reset below.
            e.printStackTrace();
        }
        // Cleared on every start that gets this far, so flagEnabled holds back the interstitial
        // for one start only.
        AppUtils.flagEnabled = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stamped first, so onStart can measure the time since this stop.
        lastStopTime = System.currentTimeMillis();
        Context context = getContext();
        boolean isInForeground = true;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks for this app's process at foreground importance: running out of entries sets
            // false, and a match leaves true.
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    isInForeground = false;
                    break;
                }
                ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                    break;
                }
            }
        } catch (Exception e) {
            // The process is treated as in the foreground when the check fails.
        }
        wasInForeground = isInForeground;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adManager = AdManager.getInstance(MainApplication.instance);

        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Activity-scoped, so the countdown state outlives this fragment's view.
        PreviewViewModel viewModel = (PreviewViewModel) new ViewModelProvider(requireActivity()).get(PreviewViewModel.class);

        int pendingCount = AppUtils.pendingCount;
        // A positive pendingCount means the countdown was already set up in this process. It is
        // only set up when not positive, with a deadline in lastAdTime on the elapsedRealtime
        // clock, which wall-clock changes do not move.
        if (pendingCount <= 0) {
            AppUtils.pendingCount = pendingCount = DateUtils.toSeconds(System.currentTimeMillis() / 1000);
            AppUtils.lastAdTime = SystemClock.elapsedRealtime() + AppUtils.pendingCount * 1000;
        }
        long pendingHeight = AppUtils.lastAdTime;
        // Whole seconds left. For example, pendingCount 3600 set now gives 3600, and a view
        // recreated 90 s later gives 3510.
        int secondsLeft = (int) ((pendingHeight - SystemClock.elapsedRealtime()) / 1000);
        viewModel.index = secondsLeft;
        MutableLiveData<Integer> current = viewModel.current;
        // Setting an existing value again dispatches it to observers again.
        if (current.getValue() == null) {
            current.setValue(viewModel.index);
        } else {
            current.setValue(current.getValue());
        }
        // One handler per view model, so recreating the view does not queue a second delayed
        // message.
        if (viewModel.owner == null) {
            viewModel.owner = new FragmentMessageHandler(viewModel);
            viewModel.owner.sendEmptyMessageDelayed(0, 1000);
        }

        pixelViewModel = (PixelViewModel) new ViewModelProvider(requireActivity()).get(PixelViewModel.class);
        // A click listener makes the layout clickable, so it takes the clicks itself and they do
        // not reach views underneath.
        binding.contentLayout.setOnClickListener(new NoOpClickListener());
        ViewShadowHelper.applyShadow(binding.contentLayout, 10, 0, -3,
                "#4d302560", "#00000000");
        binding.bottomView.setListener(new BottomCallbackImpl(this, 2));
        // The daily tab's hint dot comes from prefs; opening that tab clears it in
        // updateBottomSelection.
        if (AppPrefs.prefs.getBoolean("keyIsDailyHint", false)) {
            ((BottomViewItem) binding.bottomView.items.get(1)).setHintVisible(true);
        }

        if (currentFragment == null) {
            homeTabsFragment.isAdded();
            homeTabsFragment.isHidden();

            dailyListFragment.isAdded();
            dailyListFragment.isHidden();

            workListFragment.isAdded();
            workListFragment.isHidden();

            tabbedWorkFragment.isAdded();
            tabbedWorkFragment.isHidden();

            // Later checks override earlier ones, so a visible tab wins in the order homeTabsFragment, dailyListFragment, workListFragment, tabbedWorkFragment.
            // When none is visible, homeTabsFragment is used.
            currentFragment = homeTabsFragment;
            if (tabbedWorkFragment.isAdded() && !tabbedWorkFragment.isHidden())
                currentFragment = tabbedWorkFragment;
            if (workListFragment.isAdded() && !workListFragment.isHidden())
                currentFragment = workListFragment;
            if (dailyListFragment.isAdded() && !dailyListFragment.isHidden())
                currentFragment = dailyListFragment;
            if (homeTabsFragment.isAdded() && !homeTabsFragment.isHidden())
                currentFragment = homeTabsFragment;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // On first show the tab is added under its class-name tag; a restored tab is already added
        // and only needs showing.
        if (!currentFragment.isAdded()) {
            fragmentTransaction.add(R.id.navigationLayout, currentFragment, currentFragment.getClass().getName());
        } else {
            fragmentTransaction.show(currentFragment);
        }
        fragmentTransaction.commit();
        updateBottomSelection(currentFragment);

        // A non-empty lastName forces the home tab. currentFragment is already homeTabsFragment when the selection is updated.
        if (AppUtils.lastName.length() > 0) {
            if (currentFragment != homeTabsFragment) {
                switchFragment(homeTabsFragment);
                updateBottomSelection(currentFragment);
            }
        }
    }

    /**
     * Maps the tab type to a bar index: home 0, daily 1, work list 2, tabbed work 3; any other
     * fragment leaves the selection unchanged. Selecting the daily tab also clears the stored hint
     * and hides its dot.
     */
    public final void updateBottomSelection(Fragment fragment) {
        if (fragment instanceof HomeTabsFragment) {
            binding.bottomView.setItemSelected(0);
        }
        if (fragment instanceof DailyListFragment) {
            binding.bottomView.setItemSelected(1);
            AppPrefs.setDailyHint(false);
            ((BottomViewItem) binding.bottomView.items.get(1)).setHintVisible(false);
        } else if (fragment instanceof WorkListFragment) {
            binding.bottomView.setItemSelected(2);
        } else if (fragment instanceof TabbedWorkFragment) {
            binding.bottomView.setItemSelected(3);
        }
    }

    /**
     * Does nothing when target is already current. Callers update the bottom bar themselves. currentFragment
     * changes right after commit, before the transaction has actually run.
     */
    public final void switchFragment(Fragment target) {
        // Hiding rather than removing keeps each tab's state, and the class-name tag lets onCreate
        // find the tab after recreation.
        if (currentFragment != target) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            if (currentFragment != null) {
                fragmentTransaction.hide(currentFragment);
            }
            if (!target.isAdded()) {
                fragmentTransaction.add(R.id.navigationLayout, target, target.getClass().getName());
            } else {
                fragmentTransaction.show(target);
            }
            fragmentTransaction.commit();

            currentFragment = target;
        }
    }
}
