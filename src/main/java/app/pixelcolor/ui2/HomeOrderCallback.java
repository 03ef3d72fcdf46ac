/*
 * Feeds WorkListFragment's home list and handles taps on it. As an observer, mode 0 rebuilds the
 * adapter from the order list, keeping only home items sorted by ColorComparator. Any other mode
 * reads the value as a job-finished flag and schedules HomeRefreshTask mode 1. As a click
 * listener, it opens the preview for untouched items and otherwise stores the position and name
 * before showing the thumbnail dialog.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.OrderData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.listener.ItemClickListener;
import app.pixelcolor.ui3.AppUtils;
import app.sort.ColorComparator;
import ui.ThumbnailDialogFragment;

public final class HomeOrderCallback implements Observer, ItemClickListener {
    public final int mode;
    public final WorkListFragment fragment;

    public HomeOrderCallback(WorkListFragment workListFragment, int i) {
        mode = i;
        fragment = workListFragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        WorkListFragment workListFragment = fragment;
        // An item with no work time that is not finished counts as unstarted, so it goes straight
        // to a preview instead of the thumbnail dialog. AppUtils.isOldAndroid picks between the
        // old and the new preview route.
        if (workListFragment.adapter.getData().get(position).workTime <= 0 && !workListFragment.adapter.getData().get(position).isFinish) {
            Bundle bn = new Bundle();
            bn.putString("name", workListFragment.adapter.getData().get(position).name);
            bn.putInt("version", workListFragment.adapter.getData().get(position).version);
            if (AppUtils.isOldAndroid()) {
                workListFragment.navigateTo(R.id.action_to_preview_old, bn);
            } else {
                workListFragment.navigateTo(R.id.action_to_preview, bn);
            }
            // An interstitial is shown only when one is loaded and AppUtils.isPromptDue agrees.
            // Navigation has already been requested either way.
            if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                DoodleAds.showInterstitial();
            }
            return;
        }
        workListFragment.position = position;
        // The name is kept as well as the position because the list can be rebuilt and re-sorted
        // before HomeRefreshTask mode 1 runs, and the position may then point at another item.
        workListFragment.selectedName = workListFragment.adapter.getData().get(position).name;
        // A non-null field means the dialog is already showing, so a repeat tap does not stack a
        // second one.
        if (workListFragment.longPressDialog == null) {
            workListFragment.longPressDialog = new ThumbnailDialogFragment();
            Bundle bn2 = new Bundle();
            bn2.putString("name", workListFragment.adapter.getData().get(position).name);
            bn2.putInt("version", workListFragment.adapter.getData().get(position).version);
            bn2.putInt("position", workListFragment.position);
            workListFragment.longPressDialog.setArguments(bn2);
            workListFragment.longPressDialog.showSafely(workListFragment.getChildFragmentManager(), "LONG_PRESS_DIALOG");
        }
    }

    @Override
    public void onChanged(Object t) {
        switch (mode) {
            case 0:
                List<OrderData> itemList = (List) t;
                WorkListFragment workListFragment = fragment;
                if (workListFragment.adapter != null) {
                    ArrayList<OrderData> newItems = new ArrayList<>();
                    for (OrderData orderData : itemList) {
                        if (orderData.isHome) {
                            // The adapter gets copies, so its items are separate instances from
                            // the observed list.
                            newItems.add(AppUtils.copyOrderData(orderData));
                        }
                    }
                    if (newItems.size() > 1) {
                        Collections.sort(newItems, new ColorComparator(1));
                    }
                    int size = newItems.size();
                    workListFragment.adapter.setDiffNewData(newItems);
                    if (newItems.size() > 0) {
                        // 8 is View.GONE and 0 is View.VISIBLE. The image is hidden while there
                        // are home items and shown when the filtered list is empty or no adapter
                        // exists yet.
                        workListFragment.binding.imageView.setVisibility(8);
                        return;
                    } else {
                        workListFragment.binding.imageView.setVisibility(0);
                        return;
                    }
                } else {
                    workListFragment.binding.imageView.setVisibility(0);
                    return;
                }
            default:
                Boolean jobFinish = (Boolean) t;
                WorkListFragment workListFragment2 = fragment;
                // Only a fragment that is not hidden acts on a finished job. It clears the loading
                // state and opens the preview 200 ms later through HomeRefreshTask.
                if (!workListFragment2.isHidden() && jobFinish.booleanValue()) {
                    workListFragment2.viewModel.setLoadingState(false);
                    workListFragment2.handler.postDelayed(new HomeRefreshTask(workListFragment2, 1), 200L);
                    return;
                }
                return;
        }
    }
}
