/*
 * DiffUtil callback for OrderData lists: items are matched by name and then counted as unchanged
 * only if version, showState and isFinish all match.
 */
package app.pixelcolor.ui3;

import androidx.recyclerview.widget.DiffUtil;

import com.fenritro.pixelcolor.bean.OrderData;

public final class OrderDataDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        OrderData oldItem = (OrderData) obj;
        OrderData newItem = (OrderData) obj2;
        return oldItem.version == newItem.version && oldItem.showState == newItem.showState && oldItem.isFinish == newItem.isFinish;
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        OrderData oldItem = (OrderData) obj;
        OrderData newItem = (OrderData) obj2;
        return oldItem.name.equals(newItem.name);
    }

    @Override
    public final Object getChangePayload(Object obj, Object obj2) {
        OrderData oldItem = (OrderData) obj;
        OrderData newItem = (OrderData) obj2;
        // A null payload means a changed item is rebound in full rather than partially.
        return null;
    }
}
