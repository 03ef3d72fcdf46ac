/*
 * Handles clicks in WatermarkDialogFragment: index 0 only closes the dialog; any other index asks
 * for a rewarded video. That request closes the dialog and notifies the listener only when the ad
 * helper reports a video ad ready; otherwise it shows a not-ready toast and leaves the dialog
 * open.
 */
package ui;

import android.view.View;

import app.util.compat.CompatUtils;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;

public final class WatermarkClickListener implements View.OnClickListener {
    public final int index;
    public final WatermarkDialogFragment owner;

    public WatermarkClickListener(WatermarkDialogFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
            this.owner.dismiss();
            return;
            default:
            WatermarkDialogFragment dialog = this.owner;
            if (DoodleAds.isVideoAdsReady()) {
                // dismiss() already calls onCancelled, so the listener gets onCancelled before
                // onRewardRequested.
                dialog.dismiss();
                WatermarkDialogCallback callback = dialog.listener;
                if (callback != null) {
                    callback.onRewardRequested();
                }
            } else {
                // The dialog stays open on this path, so the same tap can be made again later.
                CompatUtils.showToast(dialog.getContext(), dialog.getString(R.string.video_ads_not_ready));
            }

        }
    }
}
