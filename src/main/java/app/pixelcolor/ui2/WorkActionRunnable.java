/*
 * Turns the work at the fragment's current position into a navigation call. Type 0 opens the work,
 * picking a result or editing destination by its isFinish flag and by whether it has a 3D group.
 * Any other type restarts the work under the next version number. Editing destinations are the
 * rank fragment for 3D works and, otherwise, one of two color list fragments chosen by the Android
 * version check. Each list element is cast both to WorkIcon and to OrderData, so the adapter must
 * hold objects that are both.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.WorkIcon;

import app.pixelcolor.ui3.AppUtils;
import app.storage.FileUtils;

/**
 * Runs deferred navigation for fragment.position in WorkTabFragment. The item is read when the
 * task runs, so that position must still be in range then.
 */
public final class WorkActionRunnable implements Runnable {
    /**
     * 0 opens the selected work and any other value restarts it; the Boolean branch of
     * WorkListCallback.onChanged posts it with type 1.
     */
    public final int type;

    public final WorkTabFragment fragment;

    public WorkActionRunnable(WorkTabFragment workListFragment, int type) {
        this.type = type;
        this.fragment = workListFragment;
    }

    @Override
    public final void run() {
        switch ((this).type) {
            case 0:
                WorkTabFragment fragment = this.fragment;
                // A finished work goes to a result screen: the rank finish fragment for 3D works,
                // the end fragment otherwise. No interstitial is considered on that path.
                if (((WorkIcon) fragment.adapter.getData().get(fragment.position)).isFinish) {
                    if (AppUtils.hasThreeDGroup((OrderData) fragment.adapter.getData().get(fragment.position))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", ((WorkIcon) fragment.adapter.getData().get(fragment.position)).name);
                        bundle.putInt("version", ((WorkIcon) fragment.adapter.getData().get(fragment.position)).version);
                        fragment.navigateTo(R.id.action_workListFragment_to_rank_finish_fragment, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", ((WorkIcon) fragment.adapter.getData().get(fragment.position)).name);
                        bundle.putInt("version", ((WorkIcon) fragment.adapter.getData().get(fragment.position)).version);
                        fragment.navigateTo(R.id.action_workListFragment_to_end_fragment, bundle);
                    }
                } else {
                    // Unfinished 3D works open the rank fragment without the reset flag that the
                    // restart branch and a fresh tap in WorkListCallback add.
                    if (AppUtils.hasThreeDGroup((OrderData) fragment.adapter.getData().get(fragment.position))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", ((WorkIcon) fragment.adapter.getData().get(fragment.position)).name);
                        bundle.putInt("version", ((WorkIcon) fragment.adapter.getData().get(fragment.position)).version);
                        fragment.navigateTo(R.id.action_workListFragment_to_rank_fragment, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", ((WorkIcon) fragment.adapter.getData().get(fragment.position)).name);
                        bundle.putInt("version", ((WorkIcon) fragment.adapter.getData().get(fragment.position)).version);
                        // isOldAndroid picks color_list_fragment; every other device gets
                        // color_list_fragment2.
                        if (!AppUtils.isOldAndroid()) {
                            fragment.navigateTo(R.id.action_workListFragment_to_color_list_fragment2, bundle);
                        } else {
                            fragment.navigateTo(R.id.action_workListFragment_to_color_list_fragment, bundle);
                        }
                    }
                    // isPromptDue is only consulted once an interstitial is ready, and the ad is
                    // shown after navigateTo has already been called.
                    if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                        DoodleAds.showInterstitial();
                    }
                    String str = ((WorkIcon) fragment.adapter.getData().get(fragment.position)).name;
                }
                return;
            default:
                // Restart the work as its next version
                WorkTabFragment fragment2 = this.fragment;
                // Only 3D works have their cache cleared by name and get reset set to true before
                // restarting; flat works keep their files and get no reset flag.
                if (AppUtils.hasThreeDGroup((OrderData) fragment2.adapter.getData().get(fragment2.position))) {
                    FileUtils.clearCache(((WorkIcon) fragment2.adapter.getData().get(fragment2.position)).name);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", ((WorkIcon) fragment2.adapter.getData().get(fragment2.position)).name);
                    // The next version is the current one plus one, so a work at version 3 reopens
                    // as version 4.
                    bundle.putInt("version", ((WorkIcon) fragment2.adapter.getData().get(fragment2.position)).version + 1);
                    bundle.putBoolean("reset", true);
                    fragment2.navigateTo(R.id.action_workListFragment_to_rank_fragment, bundle);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("name", ((WorkIcon) fragment2.adapter.getData().get(fragment2.position)).name);
                    bundle2.putInt("version", ((WorkIcon) fragment2.adapter.getData().get(fragment2.position)).version + 1);
                    if (!AppUtils.isOldAndroid()) {
                        fragment2.navigateTo(R.id.action_workListFragment_to_color_list_fragment2, bundle2);
                    } else {
                        fragment2.navigateTo(R.id.action_workListFragment_to_color_list_fragment, bundle2);
                    }
                }
                if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                    DoodleAds.showInterstitial();
                }
                String str2 = ((WorkIcon) fragment2.adapter.getData().get(fragment2.position)).name;
                return;
        }
    }
}
