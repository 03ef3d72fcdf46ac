/*
 * Drives the album list screen in two roles. As a click listener, a tap on a loaded, unlocked item
 * either opens a thumbnail dialog for a started or finished work or goes straight to the crop
 * editor. As an observer in mode 0, it filters OrderData down to this album, wraps each entry as
 * AlbumDetailIcon and locks entries behind counts of finished works. In any other mode, a finished
 * video load clears the loading state and schedules GatherListDelayedAction mode 0, which reads
 * fragment.position.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.AlbumDetailIcon;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.fragment.GatherListFragment;

import app.pixelcolor.ui3.AppUtils;
import app.listener.ItemClickListener;
import ui.ThumbnailDialogFragment;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class GatherListObserver implements androidx.lifecycle.Observer, ItemClickListener {
    public final int mode;
    public final GatherListFragment fragment;

    public GatherListObserver(GatherListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position,View view) {
        GatherListFragment fragment = this.fragment;
        fragment.getClass();
        AppCompatImageView lockIcon = view.findViewById(R.id.ivLoading);
        // A tap does nothing while the cover is loading or when the item is shadowed as locked.
        if(lockIcon.getVisibility()==View.GONE&&!fragment.adapter.getData().get(position).isShadow) {
            long workTime = fragment.adapter.getData().get(position).workTime;
            // A work with recorded time, or a finished one, opens the dialog path instead of the
            // editor. Its index is stored in fragment.position first.
            if(fragment.adapter.getData().get(position).workTime > 0||fragment.adapter.getData().get(position).isFinish) {
                fragment.position = position;
                // A non-null longPressDialog blocks a second dialog, and this class never clears
                // that reference.
                if(fragment.longPressDialog==null) {
                    fragment.longPressDialog = new ThumbnailDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("name", fragment.adapter.getData().get(position).name);
                    args.putInt("version", fragment.adapter.getData().get(position).version);
                    args.putInt("position",fragment.position);
                    fragment.longPressDialog.setArguments(args);
                    fragment.longPressDialog.showSafely(fragment.getChildFragmentManager(), "LONG_PRESS_DIALOG");
                }
                return;
            }
            // A never-started work opens the crop editor directly at its stored version and leaves
            // fragment.position unchanged.
            Bundle args = new Bundle();
            args.putString("name", fragment.adapter.getData().get(position).name);
            args.putInt("version",fragment.adapter.getData().get(position).version);
            args.putString("album",fragment.getArguments().getString("ARG_ALBUM_NAME",""));
            if(AppUtils.isOldAndroid())
                fragment.navigateTo(R.id.crop_fragment_old, args);
            else
                fragment.navigateTo(R.id.crop_fragment, args);
            if (DoodleAds.hasInterstitialAdsReady()) {
                if (AppUtils.isPromptDue()) {
                    DoodleAds.showInterstitial();
                }
            }
            String albumName =fragment.getArguments().getString("ARG_ALBUM_NAME");
            String workName =fragment.adapter.getData().get(position).name;
        }
    }

    @Override
    public void onChanged(Object value) {
        switch(mode){
            case 0:{
                List<OrderData> icons = (List<OrderData>) value;
                GatherListFragment fragment = this.fragment;

                if (fragment.adapter != null) {
                    int albumId = fragment.getArguments().getInt("ALBUM_ID");
                    List<AlbumDetailIcon> newIcons = new ArrayList<>();
                    int invalidCount = 0;
                    for (OrderData orderData : icons) {
                        // Keeps only entries that pass hasBannerGroup and whose internetTime
                        // equals the ALBUM_ID argument. invalidCount counts the finished ones
                        // among them.
                        if(AppUtils.hasBannerGroup(orderData)&&orderData.internetTime==albumId){
                            AlbumDetailIcon icon = new AlbumDetailIcon(orderData);
                            if(icon.isFinish)invalidCount++;
                            newIcons.add(icon);
                        }
                    }
                    // The first two works are always open; each later pair needs two more finished works
                    int finish=1;
                    // Example with six works, two of them finished. Indices 0 and 1 are open.
                    // Index 2 needs 1 and is open. Index 3 needs 1, is open, and raises the
                    // threshold to 3. Index 4 needs 3 and is locked with text built from 3. Index
                    // 5 is last, needs 5 and is locked with the book message.
                    for (int i =0 ;i<newIcons.size();i++) {
                        if(i==0||i==1){
                            newIcons.get(i).isShadow=false;
                        }else if(i==newIcons.size()-1){
                            // The last work opens once at least size minus one works are finished.
                            // With two or fewer works, the first branch catches every index.
                            if(invalidCount>=newIcons.size()-1){
                                newIcons.get(i).isShadow=false;
                            }else{
                                newIcons.get(i).isShadow=true;
                                newIcons.get(i).text="Complete all works\nfrom this book";
                            }
                        }else {
                            if(invalidCount>=finish){
                                newIcons.get(i).isShadow=false;
                            }else{
                                newIcons.get(i).isShadow=true;
                                newIcons.get(i).text=StringUtils.format(finish,"Complete ", " more\nartworks");
                            }
                            // The threshold rises by two after each odd index, so indices 2–3 need
                            // 1, 4–5 need 3, and 6–7 need 5.
                            if(i%2==1)finish=finish+2;
                        }
                    }
                    fragment.adapter.setDiffNewData(newIcons);
                }
                break;
            }
            default:{
                Boolean isVideoLoadFinished = (Boolean) value;
                GatherListFragment fragment = this.fragment;
                // A null value would fail when unboxed here, and false does nothing. The 200 ms
                // delayed action navigates from the work at fragment.position.
                if (isVideoLoadFinished) {
                    fragment.viewModel.setLoadingState(false);
                    String workName = fragment.adapter.getData().get(fragment.position).name;
                    fragment.handler.postDelayed(new GatherListDelayedAction(fragment, 0), 200);
                }
                break;

            }
        }

    }
}
