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

public class MainFragment extends NavigationFragment implements
        RateDialogListener, BackPressHandler {

    public BaseBottomBinding g;

    public PixelViewModel h;

    public HomeTabsFragment i;
    public DailyListFragment j;
    public WorkListFragment k;
    public TabbedWorkFragment l;

    public boolean o = true;

    public Fragment m;

    public RateDialogFragment n;
    public long p = 0;

    public AdManager q;

    /**
     * Opens a pending order or keyword shortly after the back press.
     */
    @Override
    public final boolean shouldIntercept() {
        // A non-empty lastQuery takes precedence, so lastKeyword is only looked at when lastQuery
        // is empty. Either way the follow-up runs 500 ms later on a new Handler, and the method
        // always returns true.
        if (AppUtils.lastQuery.length() > 0) {
            OrderData order = h.takeOrderByName(AppUtils.lastQuery);
            new Handler().postDelayed(new RunnableTask(8, this, order), 500);
        } else if (AppUtils.lastKeyword.length() > 0) {
            new Handler().postDelayed(new HintRunnable(this, 7), 500);
        }
        return true;
    }

    @Override
    public final void onRateDismissed() {
        // Clearing the reference lets the rate check in onStart create and show a new dialog
        // later.
        n = null;
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each tab is first looked up by its class name. That is the tag used when tabs are added
        // below, so after recreation the restored instance is reused instead of a second copy
        // being added.
        if (i == null) {
            Fragment f = getChildFragmentManager().findFragmentByTag(HomeTabsFragment.class.getName());
            if (f != null) {
                i = (HomeTabsFragment) f;
            } else {
                i = new HomeTabsFragment();
            }
        }

        if (j == null) {
            Fragment f = getChildFragmentManager().findFragmentByTag(DailyListFragment.class.getName());
            if (f != null) {
                j = (DailyListFragment) f;
            } else {
                j = new DailyListFragment();
            }
        }

        if (k == null) {
            Fragment f = getChildFragmentManager().findFragmentByTag(WorkListFragment.class.getName());
            if (f != null) {
                k = (WorkListFragment) f;
            } else {
                k = new WorkListFragment();
            }
        }

        if (l == null) {
            Fragment f = getChildFragmentManager().findFragmentByTag(TabbedWorkFragment.class.getName());
            if (f != null) {
                l = (TabbedWorkFragment) f;
            } else {
                l = new TabbedWorkFragment();
            }
        }

        // These pick up dialogs restored by tag, so onStart sees an existing rate dialog and does
        // not stack another.
        n = (RateDialogFragment) getChildFragmentManager().findFragmentByTag("RATE_DIALOG");
        BadgeEarnedDialog earnedDialog = (BadgeEarnedDialog) getChildFragmentManager().findFragmentByTag("EARNED_DIALOG");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        g = DataBindingUtil.inflate(inflater, 2131492943, container, false, null);
        return g.getRoot();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((ActivityHost) requireActivity()).removeBackPressHandler(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ((ActivityHost) requireActivity()).addBackPressHandler(this);

        // p is stamped in onStop, so p > 0 skips the first start. o is false only when the last
        // stop found the process out of the foreground. 2700000 ms is 45 minutes.
        long now = System.currentTimeMillis();
        // Restart from the splash screen after a long stay in the background.
        if (!o && (System.currentTimeMillis() - p > 2700000 && p > 0)) {
            if (getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.startActivity(new Intent(mainActivity, SplashActivity.class));
                mainActivity.finish();
            }
            return;
        }
        SharedPreferences rateInfoPreferences = MainApplication.instance.getSharedPreferences("rateInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = rateInfoPreferences.edit();
        boolean clickOK = rateInfoPreferences.getBoolean("clickOK", false);
        // showTimes walks 0→1 at 1 finished picture, 1→2 at 11 and 2→3 at 21. At 3, or once
        // clickOK is set, no rate dialog is shown. The count is saved before the dialog is shown,
        // so each step fires at most once even if showing fails.
        int i = rateInfoPreferences.getInt("showTimes", 0);
        AppPrefs.getRateFinishPicNum();
        if (!clickOK) {
            if (i == 0) {
                if (AppPrefs.getRateFinishPicNum() >= 1) {
                    editor.putInt("showTimes", 1);
                    editor.apply();
                    if (n == null) {
                        n = new RateDialogFragment();
                        n.showSafely(getChildFragmentManager(), "RATE_DIALOG");
                    }
                    // Returning here skips the interstitial check and leaves flagEnabled unchanged
                    // for this start.
                    return;
                }
            } else if (i == 1) {
                if (AppPrefs.getRateFinishPicNum() >= 11) {
                    editor.putInt("showTimes", 2);
                    editor.apply();
                    if (n == null) {
                        n = new RateDialogFragment();
                        n.showSafely(getChildFragmentManager(), "RATE_DIALOG");
                    }
                    return;
                }
            } else if (i == 2) {
                if (AppPrefs.getRateFinishPicNum() >= 21) {
                    editor.putInt("showTimes", 3);
                    editor.apply();
                    if (n == null) {
                        n = new RateDialogFragment();
                        n.showSafely(getChildFragmentManager(), "RATE_DIALOG");
                    }
                    return;
                }
            }
        }

        // A badge level reached since the last start is announced once; its button opens the badges.
        String earned = BadgesViewModel.takeEarnedBadge();
        if (earned != null && getChildFragmentManager().findFragmentByTag("EARNED_DIALOG") == null) {
            BadgeEarnedDialog earnedDialog = new BadgeEarnedDialog();
            Bundle args = new Bundle();
            args.putString("name", earned);
            earnedDialog.setArguments(args);
            earnedDialog.showSafely(getChildFragmentManager(), "EARNED_DIALOG");
        }

        long lastCheckTime = AppUtils.lastCheckTime;
        int pendingCount = AppUtils.pendingCount;
        // Show an interstitial when coming back from the foreground.
        try {
            long nowCheckTime = System.currentTimeMillis();
            // Needs more than 10 s (10000 ms) since AppUtils.lastCheckTime. o is true on the first
            // start and after a stop that found the process still in the foreground.
            if (nowCheckTime - lastCheckTime > 10000 && o && !AppUtils.flagEnabled
                    && AppUtils.isPromptDue()
                    && DoodleAds.hasInterstitialAdsReady()) {
                DoodleAds.showInterstitial();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset on every start that gets this far, so the flag suppresses the interstitial for one
        // start only. The early returns above leave it set.
        AppUtils.flagEnabled = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // This stop time feeds the 45-minute restart check in onStart.
        p = System.currentTimeMillis();
        Context context = getContext();
        boolean isInForeground = true;
        int pendingCount = AppUtils.pendingCount;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
            // isInForeground becomes false only when the list ends without a foreground entry for
            // this process name. Any exception, including a null process list, leaves it true.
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
        o = isInForeground;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        q = AdManager.getInstance(MainApplication.instance);

        g.setLifecycleOwner(getViewLifecycleOwner());
        PreviewViewModel viewModel = (PreviewViewModel) new ViewModelProvider(requireActivity()).get(PreviewViewModel.class);

        int pendingCount = AppUtils.pendingCount;
        if (pendingCount <= 0) {
            // Sets a deadline on the elapsedRealtime clock, so changes to the wall clock do not
            // move it. For example, pendingCount 90 puts the deadline 90 s from now.
            AppUtils.pendingCount = pendingCount = DateUtils.toSeconds(System.currentTimeMillis() / 1000);
            AppUtils.lastAdTime = SystemClock.elapsedRealtime() + AppUtils.pendingCount * 1000;
        }
        long pendingHeight = AppUtils.lastAdTime;
        // Once the deadline has passed this is zero or negative.
        int secondsLeft = (int) ((pendingHeight - SystemClock.elapsedRealtime()) / 1000);
        viewModel.index = secondsLeft;
        MutableLiveData<Integer> current = viewModel.current;
        if (current.getValue() == null) {
            current.setValue(viewModel.index);
        } else {
            // Setting the same value again re-delivers it to observers of the new view.
            current.setValue(current.getValue());
        }
        // Created once per view model, so a recreated view does not add a second handler. The
        // first message goes out after 1000 ms.
        if (viewModel.owner == null) {
            viewModel.owner = new FragmentMessageHandler(viewModel);
            viewModel.owner.sendEmptyMessageDelayed(0, 1000);
        }

        h = (PixelViewModel) new ViewModelProvider(requireActivity()).get(PixelViewModel.class);
        g.contentLayout.setOnClickListener(new NoOpClickListener());
        ViewShadowHelper.applyShadow(g.contentLayout, 10, 0, -3,
                "#4d302560", "#00000000");
        g.bottomView.setListener(new BottomCallbackImpl(this, 2));
        if (AppPrefs.prefs.getBoolean("keyIsDailyHint", false)) {
            ((BottomViewItem) g.bottomView.items.get(1)).setHintVisible(true);
        }

        if (m == null) {
            i.isAdded();
            i.isHidden();

            j.isAdded();
            j.isHidden();

            k.isAdded();
            k.isHidden();

            l.isAdded();
            l.isHidden();

            // Later checks override earlier ones, so a visible tab wins in the order i, j, k, l.
            // When none is visible, i is used.
            m = i;
            if (l.isAdded() && !l.isHidden())
                m = l;
            if (k.isAdded() && !k.isHidden())
                m = k;
            if (j.isAdded() && !j.isHidden())
                m = j;
            if (i.isAdded() && !i.isHidden())
                m = i;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // Tabs are added under their class name, matching the lookup in onCreate.
        if (!m.isAdded()) {
            fragmentTransaction.add(R.id.navigationLayout, m, m.getClass().getName());
        } else {
            fragmentTransaction.show(m);
        }
        fragmentTransaction.commit();
        updateBottomSelection(m);

        // A non-empty lastName forces the home tab. m is already i when the selection is updated.
        if (AppUtils.lastName.length() > 0) {
            if (m != i) {
                switchFragment(i);
                updateBottomSelection(m);
            }
        }
    }

    /**
     * Bottom items 0–3 map to home, daily, work list and tabbed work. Selecting daily also clears
     * its hint flag and badge.
     */
    public final void updateBottomSelection(Fragment fragment) {
        if (fragment instanceof HomeTabsFragment) {
            g.bottomView.setItemSelected(0);
        }
        if (fragment instanceof DailyListFragment) {
            g.bottomView.setItemSelected(1);
            AppPrefs.setDailyHint(false);
            ((BottomViewItem) g.bottomView.items.get(1)).setHintVisible(false);
        } else if (fragment instanceof WorkListFragment) {
            g.bottomView.setItemSelected(2);
        } else if (fragment instanceof TabbedWorkFragment) {
            g.bottomView.setItemSelected(3);
        }
    }

    /**
     * Does nothing when target is already current. Callers update the bottom bar themselves. m
     * changes right after commit, before the transaction has actually run.
     */
    public final void switchFragment(Fragment target) {
        if (m != target) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            if (m != null) {
                fragmentTransaction.hide(m);
            }
            if (!target.isAdded()) {
                fragmentTransaction.add(R.id.navigationLayout, target, target.getClass().getName());
            } else {
                fragmentTransaction.show(target);
            }
            fragmentTransaction.commit();

            m = target;
        }
    }
}
