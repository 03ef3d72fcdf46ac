/*
 * Turns the order list into album tiles and opens or unlocks an album when its tile is tapped,
 * acting both as the LiveData observer and as the item click listener of AlbumListFragment.
 * onChanged files each order that passes AppUtils.hasBannerGroup under the album whose id equals
 * the order's internetTime. It then picks a cover and a progress label for each album and hands
 * the tiles to the adapter's diff update. onItemClick reads the tapped AlbumIcon from that same
 * adapter data, so positions match whatever onChanged last published. The fragment builds one
 * instance for each role, both bound to the same fragment.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.bean.Album;
import com.fenritro.pixelcolor.bean.AlbumIcon;
import com.fenritro.pixelcolor.bean.OrderData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.listener.ItemClickListener;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.util.compat.CompatUtils;

public final class AlbumListCallback implements Observer, ItemClickListener
{
    public final AlbumListFragment albumFragment;

    public AlbumListCallback(final AlbumListFragment albumFragment) {
        this.albumFragment = albumFragment;
    }

    @Override
    public void onItemClick(final int n, final View view) {
        final AlbumListFragment albumFragment = this.albumFragment;
        // Locked albums are unlocked by watching a video ad
        if (((AlbumIcon)albumFragment.adapter.getData().get(n)).showState == 5) {
            // The tapped album's id and name go into shared AppUtils fields before any network or
            // ad check, so they are set even when no ad is shown afterwards.
            AppUtils.selectedIndex = ((AlbumIcon)albumFragment.adapter.getData().get(n)).albumId;
            AppUtils.lastKeyword = ((AlbumIcon)albumFragment.adapter.getData().get(n)).albumName;
            if (AppUtils.isNetworkAvailable(albumFragment.getContext())) {
                if (DoodleAds.isVideoAdsReady()) {
                    // flagEnabled is raised only on the path where a ready video ad is about to be
                    // shown.
                    AppUtils.flagEnabled = true;
                    DoodleAds.showVideoAds();
                }
                else {
                    // A missing ad and a missing network each get their own toast message.
                    CompatUtils.showToast(albumFragment.getContext(), albumFragment.getString(2131886301));
                }
            }
            else {
                CompatUtils.showToast(albumFragment.getContext(), albumFragment.getString(2131886302));
            }
        }
        else if (((AppCompatImageView)view.findViewById(2131296699)).getVisibility() == 8) {
            final Bundle arguments = new Bundle();
            arguments.putInt("ALBUM_ID", ((AlbumIcon)albumFragment.adapter.getData().get(n)).albumId);
            arguments.putString("ARG_ALBUM_NAME", ((AlbumIcon)albumFragment.adapter.getData().get(n)).albumName);
            albumFragment.navigateTo(2131296343, arguments);
            final String albumName = ((AlbumIcon)albumFragment.adapter.getData().get(n)).albumName;
            final String albumName1 = ((AlbumIcon)albumFragment.adapter.getData().get(n)).albumName;
        }
    }

    @Override
    public void onChanged(final Object o) {
        // The observed value is cast unchecked, so anything other than a list of OrderData fails
        // with a ClassCastException.
        final List list = (List)o;
        final AlbumListFragment albumFragment = this.albumFragment;
        // Updates that arrive before the fragment has created its adapter in onViewCreated are
        // dropped.
        if (albumFragment.adapter == null) {
            return;
        }
        final List albums = AppPrefs.getAlbums();
        new com.google.gson.Gson().toJson(albums);
        // Every stored album id gets an empty bucket first, so orders whose internetTime matches
        // no known album are skipped below.
        final HashMap hashMap = new HashMap();
        final ArrayList list2 = new ArrayList();
        for (final Album album : (List<Album>)albums) {
            final ArrayList list3 = new ArrayList();
            hashMap.put(album.getId(), list3);
        }
        // Each bucket keeps the incoming list order, and that order decides which picture becomes
        // the cover.
        for (final OrderData orderData : (List<OrderData>)list) {
            if (AppUtils.hasBannerGroup(orderData)) {
                if (!hashMap.containsKey(orderData.internetTime)) {
                    continue;
                }
                ((List)hashMap.get(orderData.internetTime)).add(orderData);
            }
        }
        for (final Album album2 : (List<Album>)albums) {
            final List list4 = (List)hashMap.get(album2.getId());
            // Albums with no matching orders get no tile at all.
            if (list4 != null && list4.size() > 0) {
                // Cover is the first unfinished picture, or the last one when all are done
                int n = list4.size() - 1;
                for (int i = 0; i < list4.size(); ++i) {
                    n = i;
                    if (!((OrderData)list4.get(i)).isFinish) {
                        break;
                    }
                }
                // Counts finished orders; for [true, false, true] the count is 2, so the label
                // reads "2 / 3".
                int n2 = 0;
                for (int j = 0; j < list4.size(); ++j) {
                    int n3 = n2;
                    if (((OrderData)list4.get(j)).isFinish) {
                        n3 = n2 + 1;
                    }
                    n2 = n3;
                }
                final AlbumIcon e = new AlbumIcon(album2, (OrderData)list4.get(n));
                e.progressText = n2 + " / " + list4.size();
                list2.add(e);
            }
        }
        list2.size();
        // The new tiles go through the adapter's diff update, which uses the AlbumIconDiffCallback
        // installed by the fragment.
        albumFragment.adapter.setDiffNewData(list2);
    }
}
