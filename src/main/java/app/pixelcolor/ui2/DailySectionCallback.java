package app.pixelcolor.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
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

import app.date.DateUtils;
import app.dispatch.RunnableTask;
import app.glide.GlideRequestManager;
import app.listener.ItemClickListener;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.sort.ColorComparator;
import app.util.FileUtils;
import app.util.compat.CompatUtils;
import ui.ThumbnailDialogFragment;

/**
 * A single class serves every observer and click role, chosen by type. 0 takes a List<OrderData>,
 * 1 a Boolean loading state, 2 an Integer countdown. Any other value takes a Boolean reward
 * result.
 */
public final class DailySectionCallback implements Observer, ItemClickListener {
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
                final List<OrderData> orderList = (List<OrderData>) data;
                final DailyListFragment owner = this.owner;
                if (owner.adapter != null) {
                    List<DailySection> ds = new ArrayList<>();
                    for (OrderData order : orderList) {
                        // Only orders not shown on home with showState above 30000 are listed.
                        if (!order.isHome && order.showState > 30000) {
                            OrderData copy = AppUtils.copyOrderData(order);
                            ds.add(new DailySection(false, copy));
                        }
                    }
                    // The grouping below merges only adjacent items, so items of one month must be
                    // contiguous after this sort. Otherwise a month gets several headers.
                    Collections.sort(ds, new ColorComparator(2));
                    //区别section
                    int j = 0;
                    // ds grows as headers are inserted, so the bound is rechecked each pass.
                    // Example, months [Mar, Mar, Feb]: j=0 inserts a Mar header and j becomes 2.
                    // Mar equals Mar, so j becomes 3. Feb differs, so a header goes in at 3 and j
                    // becomes 5. The result is [H, Mar, Mar, H, Feb].
                    while (j < ds.size()) {
                        if (j != 0) {
                            Calendar cl0 = DateUtils.getCalendar(ds.get(j-1).getOrderData().showState);
                            Calendar cl1 = DateUtils.getCalendar(ds.get(j).getOrderData().showState);
                            if (cl0.get(Calendar.MONTH) == cl1.get(Calendar.MONTH)) {
                                j++;
                                continue;
                            }
                            DailySection s = new DailySection(true, null);
                            s.name = AppUtils.MONTH_NAMES[cl1.get(Calendar.MONTH)];
                            int count = 0, finish = 0;
                            // The run is counted from j until the first item of another month. The
                            // header text is "finished / total", e.g. "1 / 3".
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
                            // The header goes in before the run's first item, which is why j
                            // advances by 2 below.
                            ds.add(j, s);
                        } else {
                            // The first item always gets a header.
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

                    // Fewer than two entries means no item at all. When present, ds.get(1) is the
                    // first item under the first header.
                    if (ds.size() > 1) {
                        final DailySection section = ds.get(1);
                        long ts = section.getOrderData().showState;
                        long newTs = AppPrefs.getNewDailyTimeStamp();
                        long openTs = AppPrefs.prefs.getInt("keyNewDailyOpenTimeStamp", 0);
                        // The shown daily counts as new only when its showState equals both the
                        // stored new-daily timestamp and the stored open timestamp.
                        if (ts == newTs && ts == openTs) {
                            //has new daily
                            if (owner.binding.contentView.getVisibility() == View.GONE && owner.binding.emptyView.getVisibility() == View.VISIBLE) {
                                owner.binding.bottomBar.setVisibility(View.VISIBLE);
                                Animation a = AnimationUtils.loadAnimation(owner.getContext(), R.anim.fade_out);
                                owner.binding.emptyView.startAnimation(a);
                                owner.binding.emptyView.setVisibility(View.GONE);
                                Animation a2 = AnimationUtils.loadAnimation(owner.getContext(), R.anim.fade_in_slow_2);
                                owner.binding.contentView.startAnimation(a2);
                                owner.binding.contentView.setVisibility(View.VISIBLE);
                            } else {
                                owner.binding.contentView.setVisibility(View.VISIBLE);
                                owner.binding.emptyView.setVisibility(View.GONE);
                                owner.binding.bottomBar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            owner.binding.contentView.setVisibility(View.GONE);
                            owner.binding.emptyView.setVisibility(View.VISIBLE);
                            owner.binding.bottomBar.setVisibility(View.VISIBLE);
                        }
                        owner.binding.loadingView.setVisibility(View.GONE);
                    } else {
                        //empty
                        owner.binding.contentView.setVisibility(View.GONE);
                        owner.binding.emptyView.setVisibility(View.VISIBLE);
                        owner.binding.bottomBar.setVisibility(View.GONE);
                        // With no items the loading view stays visible and the bottom bar is
                        // hidden.
                        owner.binding.loadingView.setVisibility(View.VISIBLE);
                    }
                    owner.adapter.setItems(ds);
                }
                break;
            case 1:
                final Boolean state = (Boolean) data;
                final DailyListFragment owner2 = this.owner;
                // Nothing happens while the fragment is hidden or the state is false. Navigation
                // is deferred 200 ms to DelayedTask type 1, which reads owner.position when it
                // runs.
                if (!owner2.isHidden() && state) {
                    owner2.viewModel.setLoadingState(false);
                    final String name = owner2.adapter.items.get(owner2.position).getOrderData().name;
                    owner2.handler.postDelayed(new DelayedTask(owner2, 1), 200);
                }
                break;
            case 2:
                //countDown
                final Integer time = (Integer) data;
                this.owner.binding.countdownView.setTime(time);
                break;
            default:
                final Boolean finished = (Boolean) data;
                final DailyListFragment owner3 = this.owner;
                // On true the orders are reloaded 1 s later through DelayedTask type 0. On false
                // the hint is hidden, the reward button re-enabled and a toast shown.
                if (finished) {
                    new Handler().postDelayed(new DelayedTask(owner3, 0), 1000);
                } else {
                    owner3.binding.hintView.setVisibility(View.GONE);
                    owner3.binding.rewardButton.setClickable(true);
                    CompatUtils.showToast(owner3.getContext(), owner3.getString(R.string.free_day_no_ads));
                }
                break;
        }
    }

    @Override
    public void onDailyItemClick(final int position, final View view) {
        final DailyListFragment owner = this.owner;
        // Clicks on headers, and on items whose collect icon is visible, are ignored.
        if (!owner.adapter.items.get(position).isHeader() && ((AppCompatImageView)view.findViewById(R.id.collect)).getVisibility() == View.GONE) {
            final DailySection section = owner.adapter.items.get(position);
            // Position 1 is the first item under the first header. The reveal plays only when that
            // item is the new daily and its showState is later than the stored open time.
            if (position == 1 && section.getOrderData().showState == AppPrefs.getNewDailyTimeStamp()
                    && section.getOrderData().showState > AppPrefs.prefs.getInt("keyNewDailyOpenTimeStamp", 0)) {
                //show new
                if (!owner.busy) owner.busy = true; else return;
                // Scrolls back to the top by exactly the current scroll offset.
                owner.binding.recyclerView.smoothScrollBy(0, -owner.binding.recyclerView.computeVerticalScrollOffset());

                A.c_2 behavior = ((A.f_2) owner.binding.coordinatedView.getLayoutParams()).a;
                // This runs only when the coordinated view uses AppBarLayout.Behavior and s() is
                // nonzero. Zero goes to the helper when one exists, calling b() only if the value
                // changed. Otherwise it goes to the behavior's field b.
                if (behavior instanceof AppBarLayout.Behavior) {
                    P2.d_2 offsetBehavior = (AppBarLayout.Behavior) behavior;
                    if (offsetBehavior.s() != 0) {
                        P2.e_2 offsetHelper = offsetBehavior.a;
                        if (offsetHelper != null) {
                            if (offsetHelper.c != 0) {
                                offsetHelper.c = 0;
                                offsetHelper.b();
                            }
                        } else {
                            offsetBehavior.b = 0;
                        }
                    }
                }
                final Handler handler = new Handler();
                AppCompatImageView ivNew = view.findViewById(R.id.getCover2);
                final AppCompatImageView cover = view.findViewById(R.id.discoverGrid);
                LottieAnimationView anim = view.findViewById(R.id.freshNews);
                ConstraintLayout cl_cover = view.findViewById(R.id.csImg);
                AppCompatImageView ic = view.findViewById(R.id.insetHintIcon);
                AppCompatImageView bg = view.findViewById(R.id.insetNewLabel);
                final String thumbPath = FileUtils.getWorkDir() + "/pc_thumbnail/" + section.getOrderData().name + "_"
                        + section.getOrderData().version + ".png";
                String picUrl = "http://cdn.images.example/pixel/pics/" +
                        section.getOrderData().name + "_cover.png";
                // A local thumbnail named "<name>_<version>.png" is preferred; the remote cover is
                // used only when that file does not exist.
                if (new File(thumbPath).exists()) {
                    ((GlideRequestManager) i1.c_2.d(owner.getContext()))
                            .o(thumbPath)
                            .F()
                            .z(ic);

                    ((GlideRequestManager) i1.c_2.d(owner.getContext()))
                            .o(thumbPath)
                            .E(RequestOptions.v(new v1.v_2(android.support.v4.media.session.a_2.n(4.0F))))
                            .F()
                            .z(bg);
                } else {
                    ((GlideRequestManager) i1.c_2.d(owner.getContext()))
                            .o(picUrl)
                            .F()
                            .z(ic);

                    ((GlideRequestManager) i1.c_2.d(owner.getContext()))
                            .o(picUrl)
                            .E(RequestOptions.v(new v1.v_2(android.support.v4.media.session.a_2.n(4.0F))))
                            .F()
                            .z(bg);
                }

                ivNew.setVisibility(View.GONE);
                anim.setRepeatCount(0);
                anim.setAnimation("lottie/daily_gift_after_new.zip");
                anim.c(new DailyOpenAnimListener(owner, cl_cover, anim, section, cover, handler));
                anim.g();

                // Both tasks share the handler given to the animation listener and count from
                // animation start: 1266 ms, then 1700 ms.
                handler.postDelayed( new RunnableTask(2, owner, ic), 1266);
                handler.postDelayed(new DispatchRunnable(owner, bg, ic, 0), 1700);

                return;
            } else if (owner.adapter.items.get(position).getOrderData().workTime <= 0 && !owner.adapter.items.get(position).getOrderData().isFinish) {
                if (AppUtils.hasThreeDGroup(owner.adapter.items.get(position).getOrderData()))
                {
                    final Bundle bundle3 = new Bundle();
                    bundle3.putString("name", owner.adapter.items.get(position).getOrderData().name);
                    bundle3.putInt("version", owner.adapter.items.get(position).getOrderData().version);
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
                    bundle3.putString("name", owner.adapter.items.get(position).getOrderData().name);
                    bundle3.putInt("version", owner.adapter.items.get(position).getOrderData().version);
                    if (AppUtils.isOldAndroid())
                    {
                        owner.navigateTo(R.id.action_main_to_game2d_download, bundle3);
                    }
                    else
                    {
                        owner.navigateTo(R.id.action_main_to_game3d_download, bundle3);
                    }
                }
                // An interstitial is shown only when one is ready and a prompt is due.
                if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                    DoodleAds.showInterstitial();
                }
                final String name = owner.adapter.items.get(position).getOrderData().name;
                return;
            } else {
                //Long press dialog
                owner.position = position;
                // Otherwise the dialog opens only if none is showing. owner.position is recorded
                // first so the dialog callbacks act on this item.
                if (owner.longPressDialog == null) {
                    owner.longPressDialog = new ThumbnailDialogFragment();
                    final Bundle args = new Bundle();
                    args.putString("name", owner.adapter.items.get(position).getOrderData().name);
                    args.putInt("version", owner.adapter.items.get(position).getOrderData().version);
                    args.putInt("position", owner.position);
                    owner.longPressDialog.setArguments(args);
                    owner.longPressDialog.showSafely(owner.getChildFragmentManager(), "LONG_PRESS_DIALOG");
                }
            }
        }
    }
}
