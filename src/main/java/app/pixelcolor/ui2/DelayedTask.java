/*
 * Runs a delayed step for DailyListFragment, chosen by the type given at construction: 0
 * re-enables the banner and reloads all orders, 1 opens the entry at owner.position with its
 * version raised by one, and any other type opens that entry for replay if it is finished or for
 * play if not. Types other than 0 read owner.adapter and owner.position only when run, so these
 * must still point at the intended entry after the delay. Branches that start play also show an
 * interstitial ad when one is ready and a prompt is due.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;
import android.view.View;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;

import app.pixelcolor.ui3.AppUtils;

public final class DelayedTask implements Runnable {

    /**
     * Selects the branch in run; DailySectionCallback posts types 0 and 1.
     */
    public final int type;
    public final DailyListFragment owner;

    public DelayedTask(final DailyListFragment owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type)
        {
            case 0:

                owner.binding.iconTwo.setVisibility(View.GONE);
                owner.binding.bannerLayout.setClickable(true);
                owner.viewModel.loadAllOrders(true);
                break;
            case 1:
                // The version sent is one above the stored one, so stored version 4 reaches the
                // screen as 5. 3D-group entries always open the 3D new screen with reset set; the
                // others open a download screen chosen by Android age.
                if (AppUtils.hasThreeDGroup(owner.adapter.getData().get(owner.position).getOrderData()))
                {
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("name", owner.adapter.getData().get(owner.position).getOrderData().name);
                    bundle5.putInt("version", owner.adapter.getData().get(owner.position).getOrderData().version + 1);
                    bundle5.putBoolean("reset", true);
                    owner.navigateTo(R.id.action_main_to_game3d_new, bundle5);
                }
                else
                {
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("name", owner.adapter.getData().get(owner.position).getOrderData().name);
                    bundle5.putInt("version", owner.adapter.getData().get(owner.position).getOrderData().version + 1);
                    if (AppUtils.isOldAndroid())
                    {
                        owner.navigateTo(R.id.action_main_to_game2d_download, bundle5);
                    }
                    else
                    {
                        owner.navigateTo(R.id.action_main_to_game3d_download, bundle5);
                    }
                }
                if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                    DoodleAds.showInterstitial();
                }
                final String name = owner.adapter.getData().get(owner.position).name;
                break;
            default:
                // Header rows carry no order data, so for them nothing happens.
                if (owner.adapter.getData().get(owner.position).getOrderData() != null) {
                    // Finished entries open a replay screen and return before the ad check, so a
                    // replay never shows an interstitial here.
                    if (owner.adapter.getData().get(owner.position).getOrderData().isFinish) {
                        if (AppUtils.hasThreeDGroup(owner.adapter.getData().get(owner.position).getOrderData()))
                        {
                            final Bundle bundle = new Bundle();
                            bundle.putString("name", owner.adapter.getData().get(owner.position).getOrderData().name);
                            bundle.putInt("version", owner.adapter.getData().get(owner.position).getOrderData().version);
                            owner.navigateTo(R.id.action_main_to_game3d_replay, bundle);
                        }
                        else
                        {
                            final Bundle bundle = new Bundle();
                            bundle.putString("name", owner.adapter.getData().get(owner.position).getOrderData().name);
                            bundle.putInt("version", owner.adapter.getData().get(owner.position).getOrderData().version);
                            owner.navigateTo(R.id.action_main_to_game2d_replay, bundle);
                        }

                        return;
                    } else {
                        // Unlike type 1, the stored version is passed unchanged and no reset flag
                        // is added.
                        if (AppUtils.hasThreeDGroup(owner.adapter.getData().get(owner.position).getOrderData()))
                        {
                            final Bundle bundle21 = new Bundle();
                            bundle21.putString("name", owner.adapter.getData().get(owner.position).getOrderData().name);
                            bundle21.putInt("version", owner.adapter.getData().get(owner.position).getOrderData().version);
                            owner.navigateTo(R.id.action_main_to_game3d_new, bundle21);
                        }
                        else
                        {
                            final Bundle bundle21 = new Bundle();
                            bundle21.putString("name", owner.adapter.getData().get(owner.position).getOrderData().name);
                            bundle21.putInt("version", owner.adapter.getData().get(owner.position).getOrderData().version);
                            if (AppUtils.isOldAndroid())
                            {
                                owner.navigateTo(R.id.action_main_to_game2d_download, bundle21);
                            }
                            else
                            {
                                owner.navigateTo(R.id.action_main_to_game3d_download, bundle21);
                            }
                        }
                        if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                            DoodleAds.showInterstitial();
                        }
                        final String name2 = owner.adapter.getData().get(owner.position).name;
                    }
                }

        }
    }
}
