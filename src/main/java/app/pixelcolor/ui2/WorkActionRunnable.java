package app.pixelcolor.ui2;

import android.os.Bundle;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.WorkIcon;

import app.pixelcolor.ui3.AppUtils;
import app.storage.FileUtils;

/**
 * Runs deferred navigation for fragment.position in WorkListFragment2. The item is read when the
 * task runs, so that position must still be in range then.
 */
public final class WorkActionRunnable implements Runnable {
    public final int type;

    public final WorkListFragment2 fragment;

    public WorkActionRunnable(WorkListFragment2 workListFragment, int type) {
        this.type = type;
        this.fragment = workListFragment;
    }

    @Override
    public final void run() {
        switch ((this).type) {
            // Finished works open the rank-finish or end screen; unfinished ones open the rank or
            // colour list screen. The interstitial is offered only on the unfinished path.
            case 0:
                WorkListFragment2 fragment = this.fragment;
                if (((WorkIcon) fragment.adapter.items.get(fragment.position)).isFinish) {
                    if (AppUtils.isRankOrder((OrderData) fragment.adapter.items.get(fragment.position))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", ((WorkIcon) fragment.adapter.items.get(fragment.position)).name);
                        bundle.putInt("version", ((WorkIcon) fragment.adapter.items.get(fragment.position)).version);
                        fragment.navigateTo(R.id.action_workListFragment_to_rank_finish_fragment, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", ((WorkIcon) fragment.adapter.items.get(fragment.position)).name);
                        bundle.putInt("version", ((WorkIcon) fragment.adapter.items.get(fragment.position)).version);
                        fragment.navigateTo(R.id.action_workListFragment_to_end_fragment, bundle);
                    }
                } else {
                    if (AppUtils.isRankOrder((OrderData) fragment.adapter.items.get(fragment.position))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", ((WorkIcon) fragment.adapter.items.get(fragment.position)).name);
                        bundle.putInt("version", ((WorkIcon) fragment.adapter.items.get(fragment.position)).version);
                        fragment.navigateTo(R.id.action_workListFragment_to_rank_fragment, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", ((WorkIcon) fragment.adapter.items.get(fragment.position)).name);
                        bundle.putInt("version", ((WorkIcon) fragment.adapter.items.get(fragment.position)).version);
                        if (AppUtils.useColorListV2()) {
                            fragment.navigateTo(R.id.action_workListFragment_to_color_list_fragment2, bundle);
                        } else {
                            fragment.navigateTo(R.id.action_workListFragment_to_color_list_fragment, bundle);
                        }
                    }
                    if (DoodleAds.hasInterstitialAdsReady() && AppUtils.canShowInterstitial()) {
                        DoodleAds.showInterstitial();
                    }
                    String str = ((WorkIcon) fragment.adapter.items.get(fragment.position)).name;
                }
                return;
            default:
                // Restart the work as its next version
                WorkListFragment2 fragment2 = this.fragment;
                // Only rank works have their files cleared by name, and only they get reset=true.
                // Every restart raises the version by one, so version 3 opens as 4.
                if (AppUtils.isRankOrder((OrderData) fragment2.adapter.items.get(fragment2.position))) {
                    FileUtils.clearWorkFiles(((WorkIcon) fragment2.adapter.items.get(fragment2.position)).name);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", ((WorkIcon) fragment2.adapter.items.get(fragment2.position)).name);
                    bundle.putInt("version", ((WorkIcon) fragment2.adapter.items.get(fragment2.position)).version + 1);
                    bundle.putBoolean("reset", true);
                    fragment2.navigateTo(R.id.action_workListFragment_to_rank_fragment, bundle);
                } else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("name", ((WorkIcon) fragment2.adapter.items.get(fragment2.position)).name);
                    bundle2.putInt("version", ((WorkIcon) fragment2.adapter.items.get(fragment2.position)).version + 1);
                    if (AppUtils.useColorListV2()) {
                        fragment2.navigateTo(R.id.action_workListFragment_to_color_list_fragment2, bundle2);
                    } else {
                        fragment2.navigateTo(R.id.action_workListFragment_to_color_list_fragment, bundle2);
                    }
                }
                // An interstitial follows every restart when one is loaded and AppUtils allows it.
                if (DoodleAds.hasInterstitialAdsReady() && AppUtils.canShowInterstitial()) {
                    DoodleAds.showInterstitial();
                }
                String str2 = ((WorkIcon) fragment2.adapter.items.get(fragment2.position)).name;
                return;
        }
    }
}
