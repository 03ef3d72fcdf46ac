/*
 * Runs deferred navigation for the gather list screen from the work at the fragment's stored
 * position. Mode 0 opens the crop editor with that work's version raised by one. Any other mode
 * opens a finished work in the show screen and an unfinished one in the crop editor at its stored
 * version. Both crop paths choose the old-Android destination when AppUtils reports one. They may
 * then show an interstitial ad. The fragment's adapter, data and position must be valid when the
 * runnable runs.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.AlbumDetailIcon;
import com.fenritro.pixelcolor.fragment.GatherListFragment;

import app.pixelcolor.ui3.AppUtils;

public final class GatherListDelayedAction implements Runnable {
    public final int mode;
    public final GatherListFragment fragment;

    public GatherListDelayedAction(GatherListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch(mode){
            case 0:{
                GatherListFragment fragment = this.fragment;
                fragment.getClass();
                Bundle args = new Bundle();
                args.putString("name", fragment.adapter.getData().get(fragment.position).name);
                // The version is passed one higher than stored, so a work saved at version 2 opens
                // the editor as version 3.
                args.putInt("version",fragment.adapter.getData().get(fragment.position).version+1);
                // A missing album argument becomes an empty string rather than null.
                args.putString("album",fragment.getArguments().getString("ARG_ALBUM_NAME",""));
                if(AppUtils.isOldAndroid())
                    fragment.navigateTo(R.id.crop_fragment_old, args);
                else
                    fragment.navigateTo(R.id.crop_fragment, args);
                // The ad shows only when both checks pass: an interstitial is ready and a prompt
                // is due.
                if (DoodleAds.hasInterstitialAdsReady()) {
                    if (AppUtils.isPromptDue()) {
                        DoodleAds.showInterstitial();
                    }
                }
                String workName =fragment.adapter.getData().get(fragment.position).name;
                break;
            }
            default:{
                GatherListFragment fragment = this.fragment;
                // Finished works go to the show screen with the version unchanged. Unfinished ones
                // take the same crop path as mode 0, but without raising the version.
                if(fragment.adapter.getData().get(fragment.position).isFinish) {
                    Bundle args = new Bundle();
                    args.putString("name", fragment.adapter.getData().get(fragment.position).name);
                    args.putInt("version",fragment.adapter.getData().get(fragment.position).version);
                    args.putString("album",fragment.getArguments().getString("ARG_ALBUM_NAME",""));
                    fragment.navigateTo(R.id.show_fragment, args);
                }else{
                    Bundle args = new Bundle();
                    args.putString("name", fragment.adapter.getData().get(fragment.position).name);
                    args.putInt("version",fragment.adapter.getData().get(fragment.position).version);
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
                    String workName =fragment.adapter.getData().get(fragment.position).name;
                }
                break;
            }

        }
    }
}
