/*
 * Serves WorkListFragment3 as both the click handler of its list and a LiveData observer, with
 * mode choosing the observer branch. A click on a single picture with no work time that is not
 * finished opens an editor screen picked by the picture's group and the platform version. Such a
 * click can also show an interstitial ad. Other single pictures open a thumbnail dialog, and album
 * rows open the album screen. Mode 1 turns the order list into the rows shown: started single
 * pictures plus one row per album that has started pictures, sorted, with the empty view toggled.
 * Any other mode, given true, clears the loading state and posts a WorkOpenRunnable when the
 * owning tab is selected.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.Album;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.WorkIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.listener.ItemClickListener;
import app.sort.ColorComparator;
import ui.ThumbnailDialogFragment;

public final class WorkListCallback2 implements ItemClickListener, Observer {
    public final WorkListFragment3 owner;
    /**
     * 1 selects the order-list branch of onChanged, and any other value the loading-flag branch.
     * onItemClick ignores it.
     */
    public final int mode;

   public WorkListCallback2(WorkListFragment3 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, View view) {
        // itemType 0 marks a single-picture row and any other value an album row, matching the 0
        // and 1 assigned in the mode 1 branch.
        if (owner.adapter.getData().get(position).itemType == 0) {
            // Not started and not finished means the editor opens directly. Otherwise the
            // thumbnail dialog opens for this picture.
            if (owner.adapter.getData().get(position).workTime <= 0 &&
                    !owner.adapter.getData().get(position).isFinish) {
                if (AppUtils.hasThreeDGroup(owner.adapter.getData().get(position))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", owner.adapter.getData().get(position).name);
                    bundle.putInt("version", owner.adapter.getData().get(position).version);
                    // reset=true is passed only on the 3D-group route.
                    bundle.putBoolean("reset", true);

                    owner.navigateTo(R.id.action_global_workFragment, bundle);

                } else {

                    Bundle bundle = new Bundle();
                    bundle.putString("name", owner.adapter.getData().get(position).name);
                    bundle.putInt("version", owner.adapter.getData().get(position).version);

                    // Older platforms get the backup editor destination instead of the second work
                    // screen.
                    if (AppUtils.isOldAndroid()) owner.navigateTo(R.id.action_global_backupWorkFragment, bundle);
                    else owner.navigateTo(R.id.action_global_workFragment2, bundle);
                }

                // isPromptDue is consulted only when an interstitial is already loaded, and the ad
                // shows only when both hold.
                if (DoodleAds.hasInterstitialAdsReady()) {
                    if (AppUtils.isPromptDue()) {
                        DoodleAds.showInterstitial();
                    }
                }
            } else {
                owner.position = position;
                String name = owner.adapter.getData().get(owner.position).name;

                owner.selectedOrder = owner.adapter.getData().get(owner.position);
                // Only one thumbnail dialog at a time. A second tap while it is recorded only
                // updates position and selectedOrder.
                if (owner.longPressDialog == null) {
                    owner.longPressDialog = new ThumbnailDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("name", owner.adapter.getData().get(position).name);
                    args.putInt("version", owner.adapter.getData().get(position).version);
                    args.putInt("position", owner.position);
                    owner.longPressDialog.setArguments(args);
                    owner.longPressDialog.showSafely(owner.getChildFragmentManager(), "LONG_PRESS_DIALOG");
                }
            }
        } else {
            Bundle args = new Bundle();
            // The album screen is opened by id, with the album's name under ARG_ALBUM_NAME.
            args.putInt("ALBUM_ID", owner.adapter.getData().get(position).albumId);
            String name = owner.adapter.getData().get(position).albumName;
            args.putString("ARG_ALBUM_NAME", name);

            owner.navigateTo(R.id.albumFragment, args);

            String param = owner.adapter.getData().get(position).albumName;
            String id = owner.adapter.getData().get(position).albumName;

        }
    }

    @Override
    public void onChanged(Object a) {
        switch (mode) {
            case 1:
            {
                // Builds the work list: single started orders plus one entry per started album
                final List<OrderData> dojs = (List<OrderData>) a;
                // Without an adapter there is nowhere to put rows, so only the empty view is
                // shown.
                if (owner.adapter == null) owner.binding.emptyLayout.setVisibility(View.VISIBLE);
                else {
                    final List<Album> mos = AppPrefs.getAlbums();
                    // One bucket per saved album id, filled by each order's internetTime.
                    // Banner-group orders whose internetTime matches no saved album land in no
                    // bucket.
                    final HashMap<Integer, List<OrderData>> listHashMap = new HashMap<>();
                    final List<WorkIcon> mps = new ArrayList<>();
                    for (Album album : mos) listHashMap.put(album.getId(), new ArrayList<>());
                    for (OrderData doj : dojs) {
                        if (AppUtils.hasBannerGroup(doj) &&
                                listHashMap.containsKey(doj.internetTime))
                            listHashMap.get(doj.internetTime).add(doj);
                        // Single rows need workTime above 0 and never include banner-group orders.
                        // With index 1, finished pictures are left out too.
                        if (doj.workTime > 0) {
                            if (owner.getArguments().getInt("index") == 1) {
                                if (!doj.isFinish && !AppUtils.hasBannerGroup(doj)) {
                                    final WorkIcon icon = new WorkIcon(doj);
                                    icon.itemType = 0;
                                    mps.add(icon);
                                }
                            } else {
                                if (!AppUtils.hasBannerGroup(doj)) {
                                    final WorkIcon icon = new WorkIcon(doj);
                                    icon.itemType = 0;
                                    mps.add(icon);
                                }
                            }
                        }
                    }
                    for (Album album : mos) {
                        List<OrderData> mos2 = listHashMap.get(album.getId());
                        if (mos2 == null || mos2.size() <= 0) continue;
                        // The album row previews the first unfinished picture and falls back to
                        // the last one. Flags [true, false, false] give index 1, and [true, true]
                        // also give 1.
                        int progressIndex = mos2.size() - 1;
                        for (int i = 0; i < mos2.size(); i++) {
                            if (!mos2.get(i).isFinish) {
                                progressIndex = i;
                                break;
                            }
                        }
                        // workTime ends as the largest workTime in the album, and isWork as
                        // whether any picture has one above 0. For example, 0, 50 and 30 give 50
                        // and true.
                        long workTime = 0;
                        boolean isWork = false;
                        int finishCount = 0;
                        for (int i = 0; i < mos2.size(); i++) {
                            if (mos2.get(i).isFinish) finishCount++;
                            if (mos2.get(i).workTime > 0) isWork = true;
                            workTime = Math.max(workTime, mos2.get(i).workTime);
                        }
                        // Index 1 lists only started albums that are not complete, while other
                        // indexes list every started album. The progress text counts finished
                        // pictures, such as "2 / 5".
                        if (owner.getArguments().getInt("index") == 1) {
                            if (isWork && finishCount < mos2.size()) {
                                final WorkIcon icon = new WorkIcon(album, mos2.get(progressIndex));
                                icon.itemType = 1;
                                icon.workTime = workTime;
                                icon.progressText = finishCount + " / " + mos2.size();
                                mps.add(icon);
                            }
                        } else if (isWork) {
                            final WorkIcon icon = new WorkIcon(album, mos2.get(progressIndex));
                            icon.itemType = 1;
                            icon.workTime = workTime;
                            icon.progressText = finishCount + " / " + mos2.size();
                            mps.add(icon);
                        }
                    }
                    // Lists of zero or one row skip sorting. Larger lists are ordered by
                    // ColorComparator with selector 4.
                    if (mps.size() > 1) Collections.sort(mps, new ColorComparator(4));
                    owner.adapter.setDiffNewData(mps);
                    // The empty view follows the final row count, after single and album rows are
                    // combined.
                    if (mps.size() > 0)
                        owner.binding.emptyLayout.setVisibility(View.GONE);
                    else owner.binding.emptyLayout.setVisibility(View.VISIBLE);
                }


                break;
            }

            default:
            {
                // Acts only while the parent is visible and the value is true.
                if (owner.getParentFragment() != null &&
                        !owner.getParentFragment().isHidden() &&
                        (Boolean) a) {
                    if (owner.getParentFragment() instanceof TabbedWorkFragment) {
                        TabbedWorkFragment fragment3 = (TabbedWorkFragment) owner.getParentFragment();
                        // Only the list whose "index" argument equals the parent's selectedTab
                        // reacts, so sibling pages that are not selected do nothing.
                        if (fragment3.selectedTab == owner.getArguments().getInt("index")) {
                            // The loading flag is cleared at once, while the WorkOpenRunnable runs
                            // 200 ms later on the owner's handler.
                            owner.viewModel.setLoadingState(false);
                            Runnable r = new WorkOpenRunnable(owner, 0);

                            owner.handler.postDelayed(r, 200);
                        }
                    }
                }
                break;
            }
        }

    }
}
