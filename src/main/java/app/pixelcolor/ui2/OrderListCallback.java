/*
 * Connects one category tab, an OrderListFragment, to the shared PixelViewModel and to taps on its
 * grid. Mode 0 filters the observed order list down to this tab's items. Mode 1 reacts to the
 * loading flag by scheduling ItemRefreshTask mode 1. As a click listener, it routes taps to a
 * video ad, a direct preview or the thumbnail dialog. The tab is identified by the fragment
 * argument "index", and the fragment's position field carries the chosen item to the tasks that
 * run later.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.reflect.AbTestConfig;
import app.listener.ItemClickListener;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.util.compat.CompatUtils;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.OrderData;

import java.util.ArrayList;
import java.util.List;

import ui.ThumbnailDialogFragment;

public final class OrderListCallback implements Observer, ItemClickListener {
    public final int mode;
    public final OrderListFragment fragment;

    public OrderListCallback(OrderListFragment orderListFragment, int i) {
        mode = i;
        fragment = orderListFragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        OrderListFragment orderListFragment = fragment;
        // Items with showState 1 are handled apart from the rest. Their name and version are left
        // in AppUtils static fields and a video ad is offered, with a toast when there is no
        // network or no ad is loaded.
        if (orderListFragment.adapter.getData().get(position).showState == 1) {
            AppUtils.lastQuery = orderListFragment.adapter.getData().get(position).name;
            AppUtils.sortMode = orderListFragment.adapter.getData().get(position).version;
            if (AppUtils.isNetworkAvailable(orderListFragment.getContext())) {
                if (DoodleAds.isVideoAdsReady()) {
                    // flagEnabled is set just before the ad is shown, and only on this path.
                    AppUtils.flagEnabled = true;
                    DoodleAds.showVideoAds();
                    return;
                } else {
                    CompatUtils.showToast(orderListFragment.getContext(), orderListFragment.getString(R.string.no_ad_available));
                    return;
                }
            } else {
                CompatUtils.showToast(orderListFragment.getContext(), orderListFragment.getString(R.string.str_no_network));
                return;
            }
        }
        // 8 is View.GONE. While the loading placeholder is visible or invisible, taps on the cell do
        // nothing.
        if (((AppCompatImageView) view.findViewById(R.id.image_4_delete)).getVisibility() != 8) {
            return;
        }
        // Unstarted items (no work time, not finished) open immediately. 3D items also get reset
        // set to true, and the others pick the old or the new preview route.
        if (orderListFragment.adapter.getData().get(position).workTime <= 0 && !orderListFragment.adapter.getData().get(position).isFinish) {
            if (AppUtils.hasThreeDGroup(orderListFragment.adapter.getData().get(position))) {
                Bundle bn = new Bundle();
                bn.putString("name", orderListFragment.adapter.getData().get(position).name);
                bn.putInt("version", orderListFragment.adapter.getData().get(position).version);
                bn.putBoolean("reset", true);
                orderListFragment.navigateTo(R.id.action_to_preview_3d, bn);
            } else {
                Bundle bn2 = new Bundle();
                bn2.putString("name", orderListFragment.adapter.getData().get(position).name);
                bn2.putInt("version", orderListFragment.adapter.getData().get(position).version);
                if (AppUtils.isOldAndroid()) {
                    orderListFragment.navigateTo(R.id.action_to_preview_old, bn2);
                } else {
                    orderListFragment.navigateTo(R.id.action_to_preview, bn2);
                }
            }
            if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                DoodleAds.showInterstitial();
            }
            String name = orderListFragment.adapter.getData().get(position).name;
            return;
        }
        // The position is stored on the fragment, where ItemRefreshTask and the dialog handlers
        // read it.
        orderListFragment.position = position;
        // The null check stops a second dialog from stacking. onThumbnailDialogDismissed clears the
        // field.
        if (orderListFragment.longPressDialog == null) {
            orderListFragment.longPressDialog = new ThumbnailDialogFragment();
            Bundle bn3 = new Bundle();
            bn3.putString("name", orderListFragment.adapter.getData().get(position).name);
            bn3.putInt("version", orderListFragment.adapter.getData().get(position).version);
            bn3.putInt("position", orderListFragment.position);
            orderListFragment.longPressDialog.setArguments(bn3);
            orderListFragment.longPressDialog.showSafely(orderListFragment.getChildFragmentManager(), "LONG_PRESS_DIALOG");
        }
    }

    @Override
    public void onChanged(Object t) {
        switch (mode) {
            case 0:
                // This rebuilds the tab's list in one pass, and nothing changes while the adapter
                // has not been created yet.
                List<OrderData> itemList = (List) t;
                OrderListFragment orderListFragment = fragment;
                if (orderListFragment.adapter != null) {
                    ArrayList<OrderData> newItems = new ArrayList<>();
                    for (OrderData orderData : itemList) {
                        // Home items, items with showState 2 and items with showState at or above
                        // 30000 never reach any tab.
                        if (!orderData.isHome && orderData.showState != 2 && orderData.showState < 30000) {
                            // On tab 0, an item without the featured group skips the group test
                            // and is kept. On other tabs, or for featured items, the item must
                            // list the tab's mapped group id, and a null groupList drops it.
                            if (orderListFragment.getArguments().getInt("index") != 0 || AppUtils.hasFeaturedGroup(orderData)) {
                                ArrayList<Integer> groupList = orderData.groupList;
                                if (groupList == null) {
                                    continue;
                                }
                                // Map the tab index to the group id stored in the item's group list
                                int mapIndex = orderListFragment.getArguments().getInt("index");
                                String[] fullNames = AppUtils.GROUP_NAMES_FULL;
                                String[] albumNames = AppUtils.GROUP_NAMES_ALBUM;
                                int index = mapIndex;
                                // From test version 4 up, the album name for this tab is looked up
                                // in GROUP_NAMES_FULL and its position becomes the group id. An
                                // absent name maps to -1.
                                if (AbTestConfig.getTestVersion() >= 4) {
                                    String albumName = albumNames[mapIndex];
                                    index = -1;
                                    for (int j = 0; j < fullNames.length; j++) {
                                        if (fullNames[j].equals(albumName)) {
                                            index = j;
                                            break;
                                        }
                                    }
                                } else if (AbTestConfig.getTestVersion() == 3) {
                                    // Under version 3, items whose internetTime is at or after the
                                    // saved version-4 time use the name lookup, and a saved time
                                    // of 0 turns this off. Older items remap only the 3D and
                                    // Popular tabs: 3D to 2 and Popular to 1 in group A, or 3D to
                                    // 3 and Popular to 2 in group B. Other tabs keep their index.
                                    if (AppPrefs.getVersion4InternetTime() > 0 && orderData.internetTime >= AppPrefs.getVersion4InternetTime()) {
                                        String albumName = albumNames[mapIndex];
                                        index = -1;
                                        for (int j2 = 0; j2 < fullNames.length; j2++) {
                                            if (fullNames[j2].equals(albumName)) {
                                                index = j2;
                                                break;
                                            }
                                        }
                                    } else if (AbTestConfig.getTestGroup().equals("A") && albumNames[mapIndex].equals("3D")) {
                                        index = 2;
                                    } else if (AbTestConfig.getTestGroup().equals("A") && albumNames[mapIndex].equals("Popular")) {
                                        index = 1;
                                    } else if (AbTestConfig.getTestGroup().equals("B") && albumNames[mapIndex].equals("3D")) {
                                        index = 3;
                                    } else if (AbTestConfig.getTestGroup().equals("B") && albumNames[mapIndex].equals("Popular")) {
                                        index = 2;
                                    }
                                } else {
                                    // Below version 3 the same time test applies; otherwise 3D
                                    // maps to 2 and Popular to 1 for any test group. For example,
                                    // on the Popular tab with version 2 and an older item, the
                                    // item is kept only when its groupList holds 1.
                                    if (AppPrefs.getVersion4InternetTime() > 0 && orderData.internetTime >= AppPrefs.getVersion4InternetTime()) {
                                        String albumName = albumNames[mapIndex];
                                        index = -1;
                                        for (int j3 = 0; j3 < fullNames.length; j3++) {
                                            if (fullNames[j3].equals(albumName)) {
                                                index = j3;
                                                break;
                                            }
                                        }
                                    } else if (albumNames[mapIndex].equals("3D")) {
                                        index = 2;
                                    } else if (albumNames[mapIndex].equals("Popular")) {
                                        index = 1;
                                    }
                                }
                                // index is boxed here, so contains compares it with the Integer
                                // values in the list.
                                if (!groupList.contains(index)) {
                                    continue;
                                }
                            }
                            // Banner-group items are left out, and finished items are also left
                            // out when the keyIsHideColored preference is on. Each kept item is
                            // added as a copy.
                            if (!AppUtils.hasBannerGroup(orderData)) {
                                if (AppPrefs.prefs.getBoolean("keyIsHideColored", false)) {
                                    if (!orderData.isFinish) {
                                        newItems.add(AppUtils.copyOrderData(orderData));
                                    }
                                } else {
                                    newItems.add(AppUtils.copyOrderData(orderData));
                                }
                            }
                        }
                    }
                    int size = newItems.size();
                    int oldSize = orderListFragment.adapter.getData().size();
                    // The new list goes through the adapter's diff path, which OrderListFragment
                    // sets up with OrderDataDiffCallback.
                    orderListFragment.adapter.setDiffNewData(newItems);
                    return;
                }
                return;
            default:
                Boolean jobFinish = (Boolean) t;
                OrderListFragment frag = fragment;
                // Every tab gets the same activity-scoped view model, so each tab's observer sees
                // the same loading flag. Only the tab whose index equals the parent
                // HomeTabsFragment's selectedTab, with the parent visible, acts on it, so a single
                // restart is scheduled.
                if (frag.getParentFragment() != null && !frag.getParentFragment().isHidden() && jobFinish.booleanValue() && (frag.getParentFragment() instanceof HomeTabsFragment) && ((HomeTabsFragment) frag.getParentFragment()).selectedTab == frag.getArguments().getInt("index")) {
                    // The flag is cleared before the task is posted, and ItemRefreshTask mode 1
                    // runs 200 ms later with the fragment's position as it is then.
                    frag.viewModel.setLoadingState(false);
                    int mapIndex2 = frag.getArguments().getInt("index");
                    String orderName = frag.adapter.getData().get(frag.position).name;
                    frag.handler.postDelayed(new ItemRefreshTask(frag, 1), 200L);
                    return;
                }
                return;
        }
    }
}
