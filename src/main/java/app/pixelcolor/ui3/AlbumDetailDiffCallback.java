/*
 * Decides for DiffUtil how album detail entries change between two list snapshots. Entries match
 * by name. A matched entry is redrawn only when its version, show state, finish flag or shadow
 * flag differs. No payload is built, so each changed entry is bound again in full.
 */
package app.pixelcolor.ui3;

import androidx.recyclerview.widget.DiffUtil;

import com.fenritro.pixelcolor.bean.AlbumDetailIcon;
import com.fenritro.pixelcolor.bean.OrderData;

public final class AlbumDetailDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // The cast checks that the item is an AlbumDetailIcon, but name is then read through its
        // OrderData supertype.
        OrderData oldData = (AlbumDetailIcon)oldItem;
        OrderData newData = (AlbumDetailIcon)newItem;
        // A null name on the old item throws a NullPointerException here.
        return oldData.name.equals(newData.name);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        AlbumDetailIcon oldIcon = (AlbumDetailIcon)oldItem;
        AlbumDetailIcon newIcon = (AlbumDetailIcon)newItem;
        return oldIcon.version == newIcon.version && oldIcon.showState == newIcon.showState && oldIcon.isFinish == newIcon.isFinish && oldIcon.isShadow == newIcon.isShadow;
    }

    @Override
    public final Object getChangePayload(Object oldItem, Object newItem) {
        AlbumDetailIcon oldIcon = (AlbumDetailIcon)oldItem;
        AlbumDetailIcon newIcon = (AlbumDetailIcon)newItem;
        // With a null payload, DiffUtil rebinds the changed item without any partial-update data.
        return null;
    }
}
