/*
 * Decides for DiffUtil how album cover entries change. Identity is the album name. Contents also
 * compare the picture name, version, show state, finish flag and progress text, so a change to any
 * of these redraws the cover in full.
 */
package app.pixelcolor.ui3;

import androidx.recyclerview.widget.DiffUtil;

import com.fenritro.pixelcolor.bean.AlbumIcon;

public final class AlbumIconDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        AlbumIcon oldIcon = (AlbumIcon)oldItem;
        AlbumIcon newIcon = (AlbumIcon)newItem;
        return oldIcon.albumName.equals(newIcon.albumName);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        AlbumIcon oldIcon = (AlbumIcon)oldItem;
        AlbumIcon newIcon = (AlbumIcon)newItem;
        // The two String fields are compared with equals, so a null name or progressText on the
        // old icon throws instead of counting as a change.
        return oldIcon.name.equals(newIcon.name) && oldIcon.version == newIcon.version && oldIcon.showState == newIcon.showState && oldIcon.isFinish == newIcon.isFinish && oldIcon.progressText.equals(newIcon.progressText);
    }

    @Override
    public final Object getChangePayload(Object oldItem, Object newItem) {
        AlbumIcon oldIcon = (AlbumIcon)oldItem;
        AlbumIcon newIcon = (AlbumIcon)newItem;
        return null;
    }
}
