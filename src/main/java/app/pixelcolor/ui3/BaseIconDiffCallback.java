/*
 * Decides for DiffUtil how base icons change. Icons match by name. A matched icon is redrawn when
 * its image id, selection, percent or visibility differs. No payload is built, so each change
 * triggers a full rebind.
 */
package app.pixelcolor.ui3;

import androidx.recyclerview.widget.DiffUtil;

import com.fenritro.pixelcolor.bean.BaseIcon;

public final class BaseIconDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        BaseIcon oldIcon = (BaseIcon)oldItem;
        BaseIcon newIcon = (BaseIcon)newItem;
        return oldIcon.name.equals(newIcon.name);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        BaseIcon oldIcon = (BaseIcon)oldItem;
        BaseIcon newIcon = (BaseIcon)newItem;
        return oldIcon.imageid == newIcon.imageid && oldIcon.isSelected == newIcon.isSelected && oldIcon.percent == newIcon.percent && oldIcon.isShow == newIcon.isShow;
    }

    @Override
    public final Object getChangePayload(Object oldItem, Object newItem) {
        BaseIcon oldIcon = (BaseIcon)oldItem;
        BaseIcon newIcon = (BaseIcon)newItem;
        return null;
    }
}
