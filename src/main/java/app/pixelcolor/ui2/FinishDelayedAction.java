/*
 * A Runnable posted from the finish screen, where action chooses one of three delayed steps. 0
 * hides saveImage, starts the preview and may play a sound. 1 re-enables the info card and may
 * show an interstitial. Any other value navigates to the gallery and clears the stored query state
 * in AppUtils.
 */
package app.pixelcolor.ui2;

import android.media.SoundPool;
import android.os.Bundle;

import ads.AdManager;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.fragment.FinishFragment;

public final class FinishDelayedAction implements Runnable {

  public final int action;
  public final FinishFragment fragment;

  public FinishDelayedAction(FinishFragment finishFragment, int i) {
    this.action = i;
    this.fragment = finishFragment;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0:
        this.fragment.binding.saveImage.setVisibility(8);
        this.fragment.binding.previewView.startPreview();
        AdManager adManager = AdManager.getInstance(MainApplication.instance);
        // A missing keyIsEnableSound preference counts as on. The sound plays once (loop 0) at
        // full left and right volume, priority 1 and normal rate.
        if (AppPrefs.prefs.getBoolean("keyIsEnableSound", true)) {
          ((SoundPool) adManager.soundPool).play(adManager.soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        break;
      case 1:
        this.fragment.binding.infoCard.setClickable(true);
        // Coming from the edit screen, the interstitial is skipped when getBadgesFinishPicNum() is
        // exactly 1. Both paths need a ready interstitial and isPromptDue(), and the album test
        // leads to the same call either way.
        if (this.fragment.getArguments().getString("from", "").equals("edit")) {
          if (AppPrefs.getBadgesFinishPicNum() != 1 && DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
            if (this.fragment.getArguments().getString("album", "").length() > 0) {
              DoodleAds.showInterstitial();
            } else {
              DoodleAds.showInterstitial();
            }
          }
        } else if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
          if (this.fragment.getArguments().getString("album", "").length() > 0) {
            DoodleAds.showInterstitial();
          } else {
            DoodleAds.showInterstitial();
          }
        }
        break;
      default:
        FinishFragment finishFragment = this.fragment;
        Bundle bundle = new Bundle();
        // The gallery receives the last query and sort mode, and both are then reset to "" and 0.
        // lastName keeps the query only when no album argument is set.
        bundle.putString("name", AppUtils.lastQuery);
        bundle.putInt("version", AppUtils.sortMode);
        // Older Android versions navigate through a separate action id.
        if (AppUtils.isOldAndroid()) {
          finishFragment.navigateTo(R.id.gotoGalleryOld, bundle);
        } else {
          finishFragment.navigateTo(R.id.gotoGallery, bundle);
        }
        if (finishFragment.getArguments().getString("album", "").length() == 0) {
          AppUtils.lastName = AppUtils.lastQuery;
        }
        AppUtils.lastQuery = "";
        AppUtils.sortMode = 0;
        break;
    }
  }
}
