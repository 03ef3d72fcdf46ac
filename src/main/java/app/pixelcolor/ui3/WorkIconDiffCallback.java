/*
 * DiffUtil callback for a list that mixes two WorkIcon item types. Items of different types never
 * match. Type 0 items match by albumName and type 1 items by name; any other type never matches.
 */
package app.pixelcolor.ui3;

import androidx.recyclerview.widget.DiffUtil;

import com.fenritro.pixelcolor.bean.WorkIcon;

public final class WorkIconDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        // Contents compare version, showState and isFinish for both types, plus name for type 0
        // and progressText for type 1. Any other itemType reports changed contents.
        boolean z = false;

        WorkIcon oldItem = (WorkIcon) obj;
        WorkIcon newItem = (WorkIcon) obj2;
        int i = oldItem.itemType;
        if (i == 0) {
            z = oldItem.name.equals(newItem.name) && oldItem.version == newItem.version && oldItem.showState == newItem.showState && oldItem.isFinish == newItem.isFinish;
        } else if (i == 1) {
            z = oldItem.version == newItem.version && oldItem.showState == newItem.showState && oldItem.isFinish == newItem.isFinish && oldItem.progressText.equals(newItem.progressText);
        }

        return z;
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        boolean equals;

        WorkIcon oldItem = (WorkIcon) obj;
        WorkIcon newItem = (WorkIcon) obj2;
        if (oldItem.itemType != newItem.itemType) {
            equals = false;
        } else {
            int i = oldItem.itemType;
            if (i == 0) {
                equals = oldItem.albumName.equals(newItem.albumName);
            } else {
                if (i != 1) {
                    return false;
                }
                equals = oldItem.name.equals(newItem.name);
            }
        }

        return equals;
    }

    @Override
    public final Object getChangePayload(Object obj, Object obj2) {

        WorkIcon oldItem = (WorkIcon)obj;
        WorkIcon newItem = (WorkIcon)obj2;

        // A null payload means a changed item is rebound in full.
        return null;
    }
}
