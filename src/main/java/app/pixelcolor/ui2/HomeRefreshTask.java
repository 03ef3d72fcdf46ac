/*
 * Runs deferred navigation for WorkListFragment on its handler. Mode 0 opens the item at the
 * fragment's stored position, going to the done screen when it is finished and otherwise to a
 * preview with a possible interstitial. Any other mode, posted by HomeOrderCallback once loading
 * finishes, finds the item whose name matches selectedName and opens its preview with the version
 * raised by one.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;

import app.pixelcolor.ui3.AppUtils;

public final class HomeRefreshTask implements Runnable {
    public final int mode;
    public final WorkListFragment fragment;

    public HomeRefreshTask(WorkListFragment workListFragment, int i) {
        mode = i;
        fragment = workListFragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                WorkListFragment workListFragment = fragment;
                // This relies on the position set by the caller, and the position is read when the
                // task runs, not when it was posted.
                if (workListFragment.adapter.getData().get(workListFragment.position).isFinish) {
                    Bundle bn = new Bundle();
                    bn.putString("name", workListFragment.adapter.getData().get(workListFragment.position).name);
                    bn.putInt("version", workListFragment.adapter.getData().get(workListFragment.position).version);
                    workListFragment.navigateTo(R.id.action_to_done, bn);
                } else {
                    Bundle bn2 = new Bundle();
                    bn2.putString("name", workListFragment.adapter.getData().get(workListFragment.position).name);
                    bn2.putInt("version", workListFragment.adapter.getData().get(workListFragment.position).version);
                    if (AppUtils.isOldAndroid()) {
                        workListFragment.navigateTo(R.id.action_to_preview_old, bn2);
                    } else {
                        workListFragment.navigateTo(R.id.action_to_preview, bn2);
                    }
                    if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                        DoodleAds.showInterstitial();
                    }
                }
                return;
            default:
                WorkListFragment workListFragment2 = fragment;
                int index = 0;
                // The scan matches by name rather than by position because the list may have been
                // rebuilt and re-sorted after the tap. For example, a name now at index 3 is found
                // there even if it was tapped at index 0.
                while (index < workListFragment2.adapter.getData().size() && !workListFragment2.adapter.getData().get(index).name.equals(workListFragment2.selectedName)) {
                    index++;
                }
                // Nothing to open when the selected item is no longer in the list
                if (index >= workListFragment2.adapter.getData().size()) {
                    return;
                }
                Bundle bn3 = new Bundle();
                bn3.putString("name", workListFragment2.adapter.getData().get(index).name);
                // The preview gets version + 1, so a stored 2 becomes 3. Mode 0 passes the stored
                // version unchanged.
                bn3.putInt("version", workListFragment2.adapter.getData().get(index).version + 1);
                if (AppUtils.isOldAndroid()) {
                    workListFragment2.navigateTo(R.id.action_to_preview_old, bn3);
                } else {
                    workListFragment2.navigateTo(R.id.action_to_preview, bn3);
                }
                if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                    DoodleAds.showInterstitial();
                }
                return;
        }
    }
}
