/*
 * Runs delayed steps for FinishThreeFragment, with kind choosing the step. Kind 0 starts the
 * watermark animation and plays the completion sound when the sound preference allows it. Kind 1
 * re-enables the top image and may show an interstitial ad, and any other kind navigates to the
 * picture named by AppUtils.lastQuery and then clears that pending request.
 */
package app.pixelcolor.ui2;

import android.media.SoundPool;
import android.os.Bundle;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.fragment.FinishThreeFragment;

import ads.AdManager;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;

public final class FinishRunnable implements Runnable
{
    public final int kind;
    public final FinishThreeFragment fragment;

    public FinishRunnable(final FinishThreeFragment finishThreeFragment, final int kind) {
        this.kind = kind;
        this.fragment = finishThreeFragment;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final FinishThreeFragment finishThreeFragment = this.fragment;
        switch (kind) {
            default: {
                final NavigationFragment navigationFragment = finishThreeFragment;
                final Bundle arguments = new Bundle();
                // lastQuery and sortMode carry the next picture's name and version; after
                // navigating both are reset, and the name is kept in lastName.
                arguments.putString("name", AppUtils.lastQuery);
                arguments.putInt("version", AppUtils.sortMode);
                // Older Android versions go to a different destination.
                if (AppUtils.isOldAndroid()) {
                    navigationFragment.navigateTo(2131296325, arguments);
                }
                else {
                    navigationFragment.navigateTo(2131296324, arguments);
                }
                AppUtils.lastName = AppUtils.lastQuery;
                AppUtils.lastQuery = "";
                AppUtils.sortMode = 0;
                break;
            }
            case 1: {
                finishThreeFragment.binding.topImage.setClickable(true);
                // When "from" is "edit", the interstitial is skipped if getBadgesFinishPicNum is
                // exactly 1; in every case a ready ad and isPromptDue are also required.
                if (finishThreeFragment.getArguments().getString("from", "").equals("edit")) {
                    if (AppPrefs.getBadgesFinishPicNum() != 1 && DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                        DoodleAds.showInterstitial();
                    }
                }
                else if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                    DoodleAds.showInterstitial();
                }
                break;
            }
            case 0: {
                finishThreeFragment.watermarkObserver.startAnimation();
                final AdManager adManager = AdManager.getInstance(MainApplication.instance);
                // Sound is on by default, since a missing keyIsEnableSound preference counts as
                // true; play uses full volume on both channels, priority 1, no loop and normal
                // rate.
                if (AppPrefs.prefs.getBoolean("keyIsEnableSound", true)) {
                    ((SoundPool)adManager.soundPool).play(adManager.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                break;
            }
        }
    }
}
