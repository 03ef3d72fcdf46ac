/*
 * Turns observed LiveData values into UI changes on the owning DailyListFragment and handles taps
 * on that fragment's list. The type fixed at construction selects what onChanged expects: 0 an
 * order list that is filtered, grouped under month headers and handed to the adapter, 1 a loading
 * flag, 2 a countdown value, and any other type a Boolean result for the banner. A tap plays the
 * gift-opening sequence for the newest daily, opens a download screen, or shows the thumbnail
 * dialog. Both paths read and write the owner's adapter, binding, busy and position fields, so
 * calls must come on the main thread while the owner's view exists.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;
import android.os.Handler;
import app.pixelcolor.ui3.DownloadCache;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.DailySection;
import com.fenritro.pixelcolor.bean.OrderData;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import dates.DateUtils;
import app.dispatch.RunnableTask;
import app.listener.ItemClickListener;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.sort.ColorComparator;
import app.storage.FileUtils;
import app.util.compat.CompatUtils;
import ui.ThumbnailDialogFragment;
import app.util.ScreenUtils;

public final class DailySectionCallback implements Observer, ItemClickListener {
    /**
     * Selects the branch of onChanged; 0, 1 and 2 have their own cases and every other value falls
     * to the default.
     */
    public final int type;
    public final DailyListFragment owner;

    public DailySectionCallback(final DailyListFragment owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onChanged(final Object data) {
        switch (this.type)
        {
            case 0:
                // The cast is unchecked, so the observed value must be a List of OrderData; an
                // empty list ends in the empty-state branch below.
                final List<OrderData> orderList = (List<OrderData>) data;
                final DailyListFragment owner = this.owner;
                // Without an adapter the update is dropped and no view is touched.
                if (owner.adapter != null) {
                    List<DailySection> ds = new ArrayList<>();
                    for (OrderData order : orderList) {
                        // Home entries and entries whose showState is 30000 or less are left out;
                        // each kept entry goes through AppUtils.copyOrderData and the result is
                        // wrapped as a non-header section.
                        if (!order.isHome && order.showState > 30000) {
                            OrderData copy = AppUtils.copyOrderData(order);
                            ds.add(new DailySection(false, copy));
                        }
                    }
                    // The header pass below only compares neighbours, so an entry joins a month
                    // group only if this ordering places it directly after another entry of the
                    // same month.
                    Collections.sort(ds, new ColorComparator(2));
                    //区别section
                    int j = 0;
                    // Headers are inserted into the list being walked, so ds.size() grows during
                    // the loop. Example: A and B from March and C from February give [H, A, B, H,
                    // C]. At j=0 a header is inserted and j jumps to 2; at j=2 B shares A's month,
                    // so j becomes 3; at j=3 C starts a new month, a header goes in at 3 and j
                    // jumps to 5, which ends the loop.
                    while (j < ds.size()) {
                        if (j != 0) {
                            Calendar cl0 = DateUtils.getCalendar(ds.get(j-1).getOrderData().showState);
                            Calendar cl1 = DateUtils.getCalendar(ds.get(j).getOrderData().showState);
                            // j-1 is always an item here, because a header is only inserted at j
                            // and j then moves two places past it.
                            if (cl0.get(Calendar.MONTH) == cl1.get(Calendar.MONTH)) {
                                j++;
                                continue;
                            }
                            DailySection s = new DailySection(true, null);
                            s.name = AppUtils.MONTH_NAMES[cl1.get(Calendar.MONTH)];
                            int count = 0, finish = 0;
                            // Counts the run of same-month entries starting at j, before the
                            // header is inserted, and stops at the first entry from another month.
                            // For three entries with two finished, the header text is 2 / 3.
                            for (int k = j; k < ds.size(); k++) {
                                Calendar cl2 = DateUtils.getCalendar(ds.get(k).getOrderData().showState);
                                if (cl1.get(Calendar.MONTH) == cl2.get(Calendar.MONTH)) {
                                    count++;
                                    if (ds.get(k).getOrderData().isFinish) {
                                        finish++;
                                    }
                                } else {
                                    break;
                                }
                            }
                            s.content = "" + finish + " / " + count;
                            ds.add(j, s);
                        } else {
                            // The first entry always opens a group, so it gets a header without
                            // any comparison.
                            Calendar cl0 = DateUtils.getCalendar(ds.get(j).getOrderData().showState);
                            DailySection s = new DailySection(true, null);
                            s.name = AppUtils.MONTH_NAMES[cl0.get(Calendar.MONTH)];
                            int count = 0, finish = 0;
                            for (int k = j; k < ds.size(); k++) {
                                Calendar cl2 = DateUtils.getCalendar(ds.get(k).getOrderData().showState);
                                if (cl0.get(Calendar.MONTH) == cl2.get(Calendar.MONTH)) {
                                    count++;
                                    if (ds.get(k).getOrderData().isFinish) {
                                        finish++;
                                    }
                                } else {
                                    break;
                                }
                            }
                            s.content = "" + finish + " / " + count;
                            ds.add(j, s);
                        }
                        // skip the inserted header and the item after it
                        j += 2;
                    }

                    // A filled list always holds a header plus at least one item, so this holds
                    // exactly when some entry passed the filter, and index 1 is then the first
                    // item.
                    if (ds.size() > 1) {
                        final DailySection section = ds.get(1);
                        long ts = section.getOrderData().showState;
                        long newTs = AppPrefs.getNewDailyTimeStamp();
                        long openTs = AppPrefs.prefs.getInt("keyNewDailyOpenTimeStamp", 0);
                        // The list shows once the newest daily is the one the last sync announced
                        // (its gift waits at position 1) or the one whose gift was opened; until
                        // then the panel with the "get more" button shows instead.
                        if (ts == newTs || ts == openTs) {
                            //has new daily
                            if (owner.binding.recyclerView.getVisibility() == View.GONE && owner.binding.contentLayout.getVisibility() == View.VISIBLE) {
                                owner.binding.rootLayout.setVisibility(View.VISIBLE);
                                Animation a = AnimationUtils.loadAnimation(owner.getContext(), R.anim.fade_out);
                                owner.binding.contentLayout.startAnimation(a);
                                owner.binding.contentLayout.setVisibility(View.GONE);
                                Animation a2 = AnimationUtils.loadAnimation(owner.getContext(), R.anim.fade_in_slow_2);
                                owner.binding.recyclerView.startAnimation(a2);
                                owner.binding.recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                owner.binding.recyclerView.setVisibility(View.VISIBLE);
                                owner.binding.contentLayout.setVisibility(View.GONE);
                                owner.binding.rootLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            owner.binding.recyclerView.setVisibility(View.GONE);
                            owner.binding.contentLayout.setVisibility(View.VISIBLE);
                            owner.binding.rootLayout.setVisibility(View.VISIBLE);
                        }
                        owner.binding.iconThree.setVisibility(View.GONE);
                    } else {
                        //empty
                        owner.binding.recyclerView.setVisibility(View.GONE);
                        owner.binding.contentLayout.setVisibility(View.VISIBLE);
                        owner.binding.rootLayout.setVisibility(View.GONE);
                        owner.binding.iconThree.setVisibility(View.VISIBLE);
                    }
                    // The adapter receives the list with its headers, including an empty list,
                    // only after the visibilities above are set.
                    owner.adapter.setDiffNewData(ds);
                }
                break;
            case 1:
                // Expects a non-null Boolean; the value is unboxed whenever the owner is not
                // hidden.
                final Boolean state = (Boolean) data;
                final DailyListFragment owner2 = this.owner;
                // Only a true value on a visible fragment acts: loading is switched off and, 200
                // ms later, DelayedTask type 1 opens the entry at owner.position, the index
                // onItemClick stores before showing the thumbnail dialog.
                if (!owner2.isHidden() && state) {
                    owner2.viewModel.setLoadingState(false);
                    final String name = owner2.adapter.getData().get(owner2.position).getOrderData().name;
                    owner2.handler.postDelayed(new DelayedTask(owner2, 1), 200);
                }
                break;
            case 2:
                //countDown
                final Integer time = (Integer) data;
                this.owner.binding.timeView.setTime(time);
                break;
            // Every type other than 0, 1 and 2 lands here. A true value reloads the orders one
            // second later through DelayedTask type 0; false re-enables the banner at once and
            // shows the free_day_no_ads message.
            default:
                final Boolean finished = (Boolean) data;
                final DailyListFragment owner3 = this.owner;
                if (finished) {
                    // new Handler() binds to the looper of the calling thread, so the delayed task
                    // runs on the thread that delivered the update.
                    new Handler().postDelayed(new DelayedTask(owner3, 0), 1000);
                } else {
                    owner3.binding.iconTwo.setVisibility(View.GONE);
                    owner3.binding.bannerLayout.setClickable(true);
                    CompatUtils.showToast(owner3.getContext(), owner3.getString(R.string.free_day_no_ads));
                }
                break;
        }
    }

    /**
     * position indexes adapter.getData(), where headers and items sit side by side; view is the
     * tapped row, searched for its loading, cover and gift views.
     */
    @Override
    public void onItemClick(final int position, final View view) {
        final DailyListFragment owner = this.owner;
        // Clicks on headers, and on items whose cover is still loading, are ignored.
        if (!owner.adapter.getData().get(position).isHeader() && ((AppCompatImageView)view.findViewById(R.id.ivLoading)).getVisibility() == View.GONE) {
            final DailySection section = owner.adapter.getData().get(position);
            // The gift path needs all three conditions: the first item of the list, a showState
            // equal to the stored new-daily timestamp, and one above the opened timestamp, so a
            // gift already opened falls through to the branches below.
            if (position == 1 && section.getOrderData().showState == AppPrefs.getNewDailyTimeStamp()
                    && section.getOrderData().showState > AppPrefs.prefs.getInt("keyNewDailyOpenTimeStamp", 0)) {
                //show new
                if (!owner.busy) owner.busy = true; else return;
                owner.binding.recyclerView.smoothScrollBy(0, -owner.binding.recyclerView.computeVerticalScrollOffset());

                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) owner.binding.appBar.getLayoutParams()).getBehavior();
                // This runs only when the app bar uses AppBarLayout.Behavior and its offset is
                // nonzero: the app bar is expanded again.
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior offsetBehavior = (AppBarLayout.Behavior) behavior;
                    if (offsetBehavior.getTopAndBottomOffset() != 0) {
                        offsetBehavior.setTopAndBottomOffset(0);
                    }
                }
                final Handler handler = new Handler();
                AppCompatImageView ivNew = view.findViewById(R.id.ivUnlockAnim);
                final AppCompatImageView cover = view.findViewById(R.id.iv_completed);
                LottieAnimationView anim = view.findViewById(R.id.gift_animation_view);
                ConstraintLayout cl_cover = view.findViewById(R.id.clGift);
                AppCompatImageView ic = view.findViewById(R.id.ivGiftThumbLoading);
                AppCompatImageView bg = view.findViewById(R.id.ivGiftThumb);
                // The cover comes from the local name_version.png thumbnail when that file exists,
                // otherwise from name_cover.png under DownloadCache.baseUrl; either source is
                // loaded twice, plainly into ic and with 4 dp rounded corners into bg.
                final String thumbPath = FileUtils.getRootDir() + "/pc_thumbnail/" + section.getOrderData().name + "_"
                        + section.getOrderData().version + ".png";
                String picUrl = DownloadCache.baseUrl +
                        section.getOrderData().name + "_cover.png";
                if (new File(thumbPath).exists()) {
                    Glide.with(owner.getContext())
                            .load(thumbPath)
                            .dontAnimate()
                            .into(ic);

                    Glide.with(owner.getContext())
                            .load(thumbPath)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(4.0F))))
                            .dontAnimate()
                            .into(bg);
                } else {
                    Glide.with(owner.getContext())
                            .load(picUrl)
                            .dontAnimate()
                            .into(ic);

                    Glide.with(owner.getContext())
                            .load(picUrl)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dpToPx(4.0F))))
                            .dontAnimate()
                            .into(bg);
                }

                ivNew.setVisibility(View.GONE);
                // The Lottie gift animation plays once; its listener receives the owner, the row
                // views, the section and the shared handler.
                anim.setRepeatCount(0);
                anim.setAnimation("lottie/daily_gift_after_new.zip");
                anim.addAnimatorListener(new DailyOpenAnimListener(owner, cl_cover, anim, section, cover, handler));
                anim.playAnimation();

                // Both tasks share this handler and are timed from just after the animation
                // starts: RunnableTask gets ic at 1266 ms, and DispatchRunnable follows 434 ms
                // later, at 1700 ms.
                handler.postDelayed( new RunnableTask(2, owner, ic), 1266);
                handler.postDelayed(new DispatchRunnable(owner, bg, ic, 0), 1700);

                return;
            } else if (owner.adapter.getData().get(position).getOrderData().workTime <= 0 && !owner.adapter.getData().get(position).getOrderData().isFinish) {
                // Both arms pick the 2D download screen on old Android and the 3D one otherwise;
                // only 3D-group entries also pass reset as true.
                if (AppUtils.hasThreeDGroup(owner.adapter.getData().get(position).getOrderData()))
                {
                    final Bundle bundle3 = new Bundle();
                    bundle3.putString("name", owner.adapter.getData().get(position).getOrderData().name);
                    bundle3.putInt("version", owner.adapter.getData().get(position).getOrderData().version);
                    bundle3.putBoolean("reset", true);
                    if (AppUtils.isOldAndroid())
                    {
                        owner.navigateTo(R.id.action_main_to_game2d_download, bundle3);
                    }
                    else
                    {
                        owner.navigateTo(R.id.action_main_to_game3d_download, bundle3);
                    }
                }
                else
                {
                    final Bundle bundle3 = new Bundle();
                    bundle3.putString("name", owner.adapter.getData().get(position).getOrderData().name);
                    bundle3.putInt("version", owner.adapter.getData().get(position).getOrderData().version);
                    if (AppUtils.isOldAndroid())
                    {
                        owner.navigateTo(R.id.action_main_to_game2d_download, bundle3);
                    }
                    else
                    {
                        owner.navigateTo(R.id.action_main_to_game3d_download, bundle3);
                    }
                }
                // An interstitial ad shows only when one is ready and AppUtils.isPromptDue agrees;
                // navigation has already been requested by then.
                if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                    DoodleAds.showInterstitial();
                }
                final String name = owner.adapter.getData().get(position).getOrderData().name;
                return;
            } else {
                //Long press dialog
                owner.position = position;
                // The dialog opens only while longPressDialog is null, so a tap while one is
                // showing only updates owner.position.
                if (owner.longPressDialog == null) {
                    owner.longPressDialog = new ThumbnailDialogFragment();
                    final Bundle args = new Bundle();
                    args.putString("name", owner.adapter.getData().get(position).getOrderData().name);
                    args.putInt("version", owner.adapter.getData().get(position).getOrderData().version);
                    args.putInt("position", owner.position);
                    owner.longPressDialog.setArguments(args);
                    owner.longPressDialog.showSafely(owner.getChildFragmentManager(), "LONG_PRESS_DIALOG");
                }
            }
        }
    }
}
