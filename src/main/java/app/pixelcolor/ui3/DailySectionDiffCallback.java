/*
 * Diffs the daily list, which mixes header rows and picture rows. A header and a picture are never
 * the same item; headers match by name and pictures by their OrderData name. A header counts as
 * unchanged when its name and content match, and a picture when its version and finish flag match.
 * Other picture fields never trigger a rebind, and no payload is built.
 */
package app.pixelcolor.ui3;

import androidx.recyclerview.widget.DiffUtil;

import com.fenritro.pixelcolor.bean.DailySection;

public final class DailySectionDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        DailySection oldSection = (DailySection)oldItem;
        DailySection newSection = (DailySection)newItem;
        if (oldSection.isHeader() != newSection.isHeader()) {
            return false;
        } else {
            return oldSection.isHeader() ? oldSection.name.equals(newSection.name) : oldSection.getOrderData().name.equals(newSection.getOrderData().name);
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        DailySection oldSection = (DailySection)oldItem;
        DailySection newSection = (DailySection)newItem;
        // Checking only the old item's kind is enough, because DiffUtil compares contents only for
        // pairs already matched by areItemsTheSame.
        if (oldSection.isHeader()) {
            return oldSection.name.equals(newSection.name) && oldSection.content.equals(newSection.content);
        } else {
            return oldSection.getOrderData().version == newSection.getOrderData().version && oldSection.getOrderData().isFinish == newSection.getOrderData().isFinish;
        }
    }

    @Override
    public final Object getChangePayload(Object oldItem, Object newItem) {
        DailySection oldSection = (DailySection)oldItem;
        DailySection newSection = (DailySection)newItem;
        return null;
    }
}
