/*
 * Runs deferred navigation for OrderListFragment, posted on its handler with a 200 ms delay. Mode
 * 0, posted by onDelete, opens the item at the fragment's position: finished items go to a done
 * screen and others to a preview, each with a 3D variant when AppUtils.hasThreeDGroup matches. Any
 * other mode, posted by OrderListCallback after loading finishes, reopens that item's preview with
 * the version raised by one. For 3D items it first clears the cache and passes reset. Both modes
 * read position when they run, so it must still index the intended item.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;

import app.pixelcolor.ui3.AppUtils;
import app.storage.FileUtils;

public final class ItemRefreshTask implements Runnable {
    public final int mode;
    public final OrderListFragment fragment;

    public ItemRefreshTask(OrderListFragment orderListFragment, int i) {
        mode = i;
        fragment = orderListFragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                OrderListFragment orderListFragment = fragment;
                if (orderListFragment.adapter.getData().get(orderListFragment.position).isFinish) {
                    // Four destinations come from two tests: finished or not, then 3D group or
                    // not. Only the non-3D preview branches on AppUtils.isOldAndroid.
                    if (AppUtils.hasThreeDGroup(orderListFragment.adapter.getData().get(orderListFragment.position))) {
                        Bundle bn = new Bundle();
                        bn.putString("name", orderListFragment.adapter.getData().get(orderListFragment.position).name);
                        bn.putInt("version", orderListFragment.adapter.getData().get(orderListFragment.position).version);
                        orderListFragment.navigateTo(R.id.action_to_done_3d, bn);
                    } else {
                        Bundle bn2 = new Bundle();
                        bn2.putString("name", orderListFragment.adapter.getData().get(orderListFragment.position).name);
                        bn2.putInt("version", orderListFragment.adapter.getData().get(orderListFragment.position).version);
                        orderListFragment.navigateTo(R.id.action_to_done, bn2);
                    }
                } else {
                    if (AppUtils.hasThreeDGroup(orderListFragment.adapter.getData().get(orderListFragment.position))) {
                        Bundle bn3 = new Bundle();
                        bn3.putString("name", orderListFragment.adapter.getData().get(orderListFragment.position).name);
                        bn3.putInt("version", orderListFragment.adapter.getData().get(orderListFragment.position).version);
                        orderListFragment.navigateTo(R.id.action_to_preview_3d, bn3);
                    } else {
                        Bundle bn4 = new Bundle();
                        bn4.putString("name", orderListFragment.adapter.getData().get(orderListFragment.position).name);
                        bn4.putInt("version", orderListFragment.adapter.getData().get(orderListFragment.position).version);
                        if (AppUtils.isOldAndroid()) {
                            orderListFragment.navigateTo(R.id.action_to_preview_old, bn4);
                        } else {
                            orderListFragment.navigateTo(R.id.action_to_preview, bn4);
                        }
                    }
                    // The interstitial check runs only for unfinished items, after navigation has
                    // been requested. Finished items never trigger it here.
                    if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                        DoodleAds.showInterstitial();
                    }
                    String name = orderListFragment.adapter.getData().get(orderListFragment.position).name;
                }
                return;
            default:
                OrderListFragment orderListFragment2 = fragment;
                if (AppUtils.hasThreeDGroup(orderListFragment2.adapter.getData().get(orderListFragment2.position))) {
                    // FileUtils.clearCache runs for the item's name before the 3D preview opens,
                    // and that bundle also carries reset set to true.
                    FileUtils.clearCache(orderListFragment2.adapter.getData().get(orderListFragment2.position).name);
                    Bundle bn5 = new Bundle();
                    bn5.putString("name", orderListFragment2.adapter.getData().get(orderListFragment2.position).name);
                    // version + 1 means a stored 4 is sent as 5, in both the 3D and the 2D
                    // branches.
                    bn5.putInt("version", orderListFragment2.adapter.getData().get(orderListFragment2.position).version + 1);
                    bn5.putBoolean("reset", true);
                    orderListFragment2.navigateTo(R.id.action_to_preview_3d, bn5);
                } else {
                    Bundle bn6 = new Bundle();
                    bn6.putString("name", orderListFragment2.adapter.getData().get(orderListFragment2.position).name);
                    bn6.putInt("version", orderListFragment2.adapter.getData().get(orderListFragment2.position).version + 1);
                    if (AppUtils.isOldAndroid()) {
                        orderListFragment2.navigateTo(R.id.action_to_preview_old, bn6);
                    } else {
                        orderListFragment2.navigateTo(R.id.action_to_preview, bn6);
                    }
                }
                // Unlike mode 0, this path runs the interstitial check for both 3D and 2D
                // restarts.
                if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                    DoodleAds.showInterstitial();
                }
                String name2 = orderListFragment2.adapter.getData().get(orderListFragment2.position).name;
                return;
        }
    }
}
