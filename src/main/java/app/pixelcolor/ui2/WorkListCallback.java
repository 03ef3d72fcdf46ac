/*
 * Reacts to taps on the work grid and to the view model's data for the work tab. A tap on a work
 * tile (itemType 0) or an album tile (any other itemType) first checks whether the tile is locked.
 * If so, it stores the item in AppUtils static fields and tries to show a rewarded video ad;
 * otherwise, once the tile's loading placeholder is gone, it navigates or opens a thumbnail
 * dialog. A new order list is filtered, split into single works and one tile per qualifying album,
 * sorted, handed to the adapter and scrolled to AppUtils.lastName. A true loading flag on the
 * visible tab posts a delayed restart of the item at fragment.position.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.Album;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.WorkIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.dispatch.ScrollRunnable;
import app.listener.ItemClickListener;
import app.sort.ColorComparator;
import app.util.compat.CompatUtils;
import ui.ThumbnailDialogFragment;
import app.util.ScreenUtils;

/**
 * Serves as the grid's click listener and also as an observer for WorkTabFragment. The position
 * field chooses what onChanged does: 1 rebuilds the list, and any other value treats the update as
 * a Boolean loading flag. onItemClick ignores this field and uses its own argument.
 */
public final class WorkListCallback implements ItemClickListener, Observer {
    public final int position;

    public final WorkTabFragment fragment;

    public WorkListCallback(WorkTabFragment workListFragment, int position) {
        this.position = position;
        this.fragment = workListFragment;
    }

    @Override
    public final void onItemClick(int position, View view) {
        WorkTabFragment fragment = this.fragment;

        // Items are read by the tapped index on every access, so that index must be in range of
        // the adapter's current data.
        if (((WorkIcon) fragment.adapter.getData().get(position)).itemType == 0) {

            // showState 1 marks a locked work. Its name and version are stored in
            // AppUtils.lastQuery and AppUtils.sortMode before any ad attempt, even when that
            // attempt then fails.
            if (((WorkIcon) fragment.adapter.getData().get(position)).showState == 1) {

                AppUtils.lastQuery = ((WorkIcon) fragment.adapter.getData().get(position)).name;
                AppUtils.sortMode = ((WorkIcon) fragment.adapter.getData().get(position)).version;

                // Without network the make_failure_2 toast is shown; with network but no video ad
                // ready, make_failure is shown. flagEnabled is set only in the branch that
                // actually shows the ad.
                if (AppUtils.isNetworkAvailable(fragment.getContext())) {

                    if (DoodleAds.isVideoAdsReady()) {
                        AppUtils.flagEnabled = true;

                        DoodleAds.showVideoAds();
                    } else {

                        CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.make_failure));
                    }
                } else {

                    CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.make_failure_2));
                }
            } else {

                // Only a GONE loading placeholder counts as ready. While the cover is still loading
                // (placeholder VISIBLE or INVISIBLE), the tap does nothing.
                AppCompatImageView imageView = view.findViewById(R.id.image_4_delete);
                if (imageView.getVisibility() == View.GONE) {

                    long time = ((WorkIcon) fragment.adapter.getData().get(position)).workTime;
                    // A work with no recorded time that is not finished opens directly. A work
                    // with workTime above 0 or marked finished, for example workTime 120, or a
                    // finished one with time 0, opens the thumbnail dialog instead.
                    if (((WorkIcon) fragment.adapter.getData().get(position)).workTime <= 0 && !((WorkIcon) fragment.adapter.getData().get(position)).isFinish) {
                        if (AppUtils.hasThreeDGroup((OrderData) fragment.adapter.getData().get(position))) {
                            Bundle b = new Bundle();
                            b.putString("name", ((WorkIcon) fragment.adapter.getData().get(position)).name);
                            b.putInt("version", ((WorkIcon) fragment.adapter.getData().get(position)).version);
                            // A fresh 3D work is opened with reset set to true, which the open
                            // branch of WorkActionRunnable does not add.
                            b.putBoolean("reset", true);
                            fragment.navigateTo(R.id.action_workListFragment_to_rank_fragment, b);
                        } else {

                            Bundle b = new Bundle();
                            b.putString("name", ((WorkIcon) fragment.adapter.getData().get(position)).name);
                            b.putInt("version", ((WorkIcon) fragment.adapter.getData().get(position)).version);

                            if (!AppUtils.isOldAndroid()) {

                                fragment.navigateTo(R.id.action_workListFragment_to_color_list_fragment2, b);
                            } else {

                                fragment.navigateTo(R.id.action_workListFragment_to_color_list_fragment, b);
                            }
                        }

                        // Same interstitial rule as the delayed opener: the ad check runs after
                        // navigation, and isPromptDue is asked only when an ad is ready.
                        if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {

                            DoodleAds.showInterstitial();
                        }

                        String str = ((WorkIcon) fragment.adapter.getData().get(position)).name;

                    } else {

                        // The tapped index is stored on the fragment, so WorkActionRunnable, which
                        // reads fragment.position when it runs, targets this item.
                        fragment.position = position;


                        // A tap while longPressDialog is already set shows nothing, so dialogs
                        // never stack. The field has to be cleared when the dialog goes away for
                        // later taps to open it again.
                        if (fragment.longPressDialog == null) {

                            fragment.longPressDialog = new ThumbnailDialogFragment();

                            Bundle b = new Bundle();
                            b.putString("name", ((WorkIcon) fragment.adapter.getData().get(position)).name);
                            b.putInt("version", ((WorkIcon) fragment.adapter.getData().get(position)).version);
                            // The dialog receives the index alongside name and version, the same
                            // value just stored in fragment.position.
                            b.putInt("position", fragment.position);
                            fragment.longPressDialog.setArguments(b);
                            fragment.longPressDialog.showSafely(fragment.getChildFragmentManager(), "LONG_PRESS_DIALOG");
                        }
                    }
                }
            }
        } else {

            // Album tiles use showState 5 as their locked state, and they store albumId and
            // albumName instead of name and version.
            if (((WorkIcon) fragment.adapter.getData().get(position)).showState == 5) {

                AppUtils.selectedIndex = ((WorkIcon) fragment.adapter.getData().get(position)).albumId;
                AppUtils.lastKeyword = ((WorkIcon) fragment.adapter.getData().get(position)).albumName;

                if (AppUtils.isNetworkAvailable(fragment.getContext())) {

                    if (DoodleAds.isVideoAdsReady()) {

                        AppUtils.flagEnabled = true;

                        DoodleAds.showVideoAds();
                    } else {

                        CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.make_failure));
                    }
                } else {

                    CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.make_failure_2));
                }
            } else {

                // Album tiles wait on ivLoading rather than image_4_delete; while that spinner is
                // visible or invisible, the tap does nothing.
                AppCompatImageView imageView = view.findViewById(R.id.ivLoading);
                if (imageView.getVisibility() == View.GONE) {

                    Bundle b = new Bundle();
                    b.putInt("ALBUM_ID", ((WorkIcon) fragment.adapter.getData().get(position)).albumId);
                    b.putString("ARG_ALBUM_NAME", ((WorkIcon) fragment.adapter.getData().get(position)).albumName);
                    fragment.navigateTo(R.id.action_workListFragment_to_albumFragment, b);

                    String str = ((WorkIcon) fragment.adapter.getData().get(position)).albumName;
                    String str2 = ((WorkIcon) fragment.adapter.getData().get(position)).albumName;
                }
            }
        }
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.position) {
            case 1:
                List<OrderData> list = (List) obj;
                WorkTabFragment fragment = this.fragment;
                // Updates arriving before the adapter exists are dropped; nothing is queued for
                // later.
                if (fragment.adapter != null) {
                    List<Album> list2 = AppPrefs.getAlbums();

                    // Album items grouped by album id
                    HashMap<Object, List<OrderData>> hashMap = new HashMap<>();

                    ArrayList arrayList = new ArrayList();
                    // Every album id gets an empty list up front. Later, only items whose
                    // internetTime equals a known album id are collected, and items of unknown
                    // albums never reach the grid.
                    for (Album album : list2) {
                        ArrayList arrayList3 = new ArrayList();
                        hashMap.put(album.getId(), arrayList3);
                    }

                    int newIndex = 0;
                    for (OrderData item : list) {
                        if (!item.isHome) {
                            int showState = item.showState;
                            // Skipped items: isHome items, showState 2, showState 30000 or above,
                            // and those AppUtils.isExcluded rejects.
                            if (showState != 2 && showState < 30000 && !AppUtils.isExcluded(item)) {
                                // Items of a banner group only appear through their album tile;
                                // all others become single work tiles with itemType 0.
                                if (AppUtils.hasBannerGroup(item)) {
                                    if (hashMap.containsKey(item.internetTime)) {
                                        List<OrderData> list3 = hashMap.get(item.internetTime);
                                        list3.add(item);
                                    }
                                } else {
                                    int rank = item.rank;
                                    // newIndex ends as one more than the rank of a single work
                                    // with rank 84, so such an item gives 85. With no such item it
                                    // stays 0. It later becomes the rank of the Cute Pet and Fresh
                                    // tiles.
                                    if (rank == 84) {
                                        newIndex = rank + 1;
                                    }
                                    // With keyIsHideColored set, finished single works are left
                                    // out; the preference is read again for each item.
                                    if (AppPrefs.prefs.getBoolean("keyIsHideColored", false)) {
                                        if (!item.isFinish) {
                                            WorkIcon workIcon = new WorkIcon(item);
                                            workIcon.itemType = 0;
                                            arrayList.add(workIcon);
                                        }
                                    } else {
                                        WorkIcon workIcon2 = new WorkIcon(item);
                                        workIcon2.itemType = 0;
                                        arrayList.add(workIcon2);
                                    }
                                }
                            }
                        }
                    }
                    for (Album album2 : list2) {
                        // Only albums flagged as new or named Cute Pet or Fresh get a tile, and
                        // only if at least one item was collected for them.
                        if (album2.isInNew() || album2.getName().equals("Cute Pet") || album2.getName().equals("Fresh")) {
                            List<OrderData> list5 = hashMap.get(album2.getId());
                            if (list5 != null && list5.size() > 0) {
                                int i4 = 0;
                                // finishedCount holds the cover index, preset to the last item.
                                // With finish flags [true, true, false, true] the loop stops at 2;
                                // with all four true it stays 3.
                                int finishedCount = list5.size() - 1;

                                // Cover is the first unfinished item, else the last one
                                while (true) {
                                    if (i4 < list5.size()) {
                                        if (!list5.get(i4).isFinish) {

                                            finishedCount = i4;
                                            break;
                                        } else {
                                            i4++;
                                        }
                                    } else {
                                        break;
                                    }
                                }

                                // finishedCount2 counts finished items for the progress label, so
                                // two finished out of four gives "2 / 4".
                                int finishedCount2 = 0;
                                for (int i6 = 0; i6 < list5.size(); i6++) {
                                    if (list5.get(i6).isFinish) {
                                        finishedCount2++;
                                    }
                                }

                                // With hide-colored on, an album whose finished count equals its
                                // size gets no tile at all.
                                if (AppPrefs.prefs.getBoolean("keyIsHideColored", false)) {
                                    if (finishedCount2 < list5.size()) {
                                        WorkIcon workIcon3 = new WorkIcon(album2, list5.get(finishedCount));
                                        workIcon3.itemType = 1;
                                        workIcon3.progressText = finishedCount2 + " / " + list5.size();
                                        if (workIcon3.albumName.equals("Cute Pet") || workIcon3.albumName.equals("Fresh")) {
                                            workIcon3.rank = newIndex;
                                        }
                                        arrayList.add(workIcon3);
                                    }
                                } else {
                                    WorkIcon workIcon4 = new WorkIcon(album2, list5.get(finishedCount));
                                    workIcon4.itemType = 1;
                                    workIcon4.progressText = finishedCount2 + " / " + list5.size();
                                    if (workIcon4.albumName.equals("Cute Pet") || workIcon4.albumName.equals("Fresh")) {
                                        workIcon4.rank = newIndex;
                                    }
                                    arrayList.add(workIcon4);
                                }
                            }
                        }
                    }
                    // Album and single tiles share one list before sorting, so their final order
                    // comes only from the comparator.
                    Collections.sort(arrayList, new ColorComparator(3));
                    int size = arrayList.size();

                    fragment.adapter.getData().size();
                    fragment.adapter.setDiffNewData(arrayList);
                    // Scroll back to the last opened work
                    if (AppUtils.lastName.length() > 0) {
                        // Linear search by name; i6 ends as -1 when no tile carries
                        // AppUtils.lastName.
                        int i6 = 0;
                        while (true) {
                            if (i6 >= arrayList.size()) {
                                i6 = -1;
                                break;
                            } else if (((WorkIcon) arrayList.get(i6)).name.equals(AppUtils.lastName)) {
                                break;
                            } else {
                                i6++;
                            }
                        }
                        if (i6 >= 0) {
                            // The offset is the row index times one estimated row height. On a
                            // phone, index 5 is row 2. If dpToPx gives 132 for 44 and 36 for 12 on
                            // a 1080-pixel screen, a row is (1080 - 132) / 2 + 36 = 510, so the
                            // target is 1020, posted 100 ms later.
                            fragment.handler.postDelayed(new ScrollRunnable((AppUtils.isTablet() ? i6 / 3 : i6 / 2) * (((ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(44.0f)) / 2) + ScreenUtils.dpToPx(12.0f)), 1, fragment), 100);
                        }
                        // lastName is cleared whether or not a match was found, so the jump
                        // happens at most once per stored name.
                        AppUtils.lastName = "";
                        return;
                    }
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                WorkTabFragment workListFragment2 = this.fragment;
                // All must hold: a parent exists, is not hidden, is a HomeTabsFragment, and has a
                // selectedTab equal to this fragment's index argument; and the update is true. Any
                // other combination ignores the flag.
                if (!(workListFragment2.getParentFragment() == null || workListFragment2.getParentFragment().isHidden() || !bool.booleanValue() || !(workListFragment2.getParentFragment() instanceof HomeTabsFragment) || ((HomeTabsFragment) workListFragment2.getParentFragment()).selectedTab != workListFragment2.getArguments().getInt("index"))) {
                    // The loading state is reset to false before the restart is posted. The type 1
                    // WorkActionRunnable reads fragment.position after 200 ms and restarts that
                    // work as its next version.
                    workListFragment2.viewModel.setLoadingState(false);
                    workListFragment2.getArguments().getInt("index");
                    String str = ((WorkIcon) workListFragment2.adapter.getData().get(workListFragment2.position)).name;
                    workListFragment2.handler.postDelayed(new WorkActionRunnable(workListFragment2, 1), 200);
                    return;
                }
                return;
        }
    }
}
