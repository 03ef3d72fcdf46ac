/*
 * Claims a badge reward when its button is tapped and the badge's completion count has reached the
 * next level's threshold. The reward name picks both the threshold table in AppUtils and the
 * reward id passed to the view model: "bucket" uses COUNT_LIMITS and id 0, "boom" uses DAY_RANGES
 * and id 1, and "hint" uses ROW_OPTIONS and id 2. Any other name makes the tap do nothing.
 */
package app.listener;

import android.view.View;

import app.pixelcolor.ui3.AppUtils;

import com.fenritro.pixelcolor.bean.BadgesIcon;
import com.fenritro.pixelcolor.view.BadgesViewItem;

public final class BadgeClickListener implements View.OnClickListener {
    public final BadgesViewItem item;
    public final BadgesIcon info;


    public BadgeClickListener(BadgesViewItem item, BadgesIcon i) {
        this.item = item;
        this.info = i;
    }

    @Override
    public final void onClick(View view) {
        int mrec = BadgesViewItem.DEFAULT_INDEX;
        item.getClass();
        if (info.rewardName.equals("bucket")) {
            int count = info.completeNum;
            // The threshold is for the level after the one already received, capped at index 9, so
            // each table needs at least ten entries. A receiveLevel of 3 reads entry 4, while 9 or
            // more all read entry 9.
            int index = info.receiveLevel + 1;
            index = Math.min(index, 9);
            int REL = AppUtils.COUNT_LIMITS[index];
            if (count >= REL) {
                item.handler.removeCallbacks(null);
                item.animating = false;
                item.rewardButton.clearAnimation();
                item.badgesViewModel.receiveReward(0);
            }
        }
        else if (info.rewardName.equals("boom")) {
            int count = info.completeNum;
            int index = info.receiveLevel + 1;
            index = Math.min(index, 9);
            int REL = AppUtils.DAY_RANGES[index];
            if (count >= REL) {
                item.handler.removeCallbacks(null);
                item.animating = false;
                item.rewardButton.clearAnimation();
                item.badgesViewModel.receiveReward(1);
            }
        }
        else if (info.rewardName.equals("hint")) {
            int count = info.completeNum;
            int index = info.receiveLevel + 1;
            index = Math.min(index, 9);
            int REL = AppUtils.ROW_OPTIONS[index];
            if (count >= REL) {
                item.handler.removeCallbacks(null);
                item.animating = false;
                item.rewardButton.clearAnimation();
                item.badgesViewModel.receiveReward(2);
            }
        }
    }
}
