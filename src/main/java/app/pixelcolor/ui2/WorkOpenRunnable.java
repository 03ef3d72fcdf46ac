/*
 * Runs one of two ways of opening a work from the work list, chosen by type. Each way puts the
 * work's name and version into a Bundle and navigates to one of several destinations. The
 * destination depends on whether the order has a 3D group, whether the device runs an old Android
 * version, and whether the work is finished. For an unfinished work, an interstitial is shown
 * afterwards when one is ready and a prompt is due.
 */
package app.pixelcolor.ui2;

import android.os.Bundle;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.WorkIcon;

import app.storage.FileUtils;
import app.pixelcolor.ui3.AppUtils;

public final class WorkOpenRunnable implements Runnable {
   /**
    * 0 opens fragment.selectedOrder; any other value opens the adapter item at fragment.position.
    */
   public final int type;

   public final WorkListFragment3 holder;

   public WorkOpenRunnable(WorkListFragment3 holder, int type) {
      this.type = type;
      this.holder = holder;
   }

   @Override
   public final void run() {
      switch(this.type) {
      case 0:
         WorkListFragment3 fragment = this.holder;
         // When selectedOrder is null, nothing happens. This path passes version + 1, while the
         // default branch passes the stored version unchanged.
         if (fragment.selectedOrder != null) {
            // For a 3D-group order, the cached files for its name are cleared and "reset" is set
            // to true before navigating.
            if (AppUtils.hasThreeDGroup(fragment.selectedOrder)) {
               FileUtils.clearCache(fragment.selectedOrder.name);
               Bundle bundle = new Bundle();
               bundle.putString("name", fragment.selectedOrder.name);
               bundle.putInt("version", fragment.selectedOrder.version + 1);
               bundle.putBoolean("reset", true);
               fragment.navigateTo(2131296340, bundle);
            } else {
               Bundle bundle = new Bundle();
               bundle.putString("name", fragment.selectedOrder.name);
               bundle.putInt("version", fragment.selectedOrder.version + 1);
               if (AppUtils.isOldAndroid()) {
                  fragment.navigateTo(2131296338, bundle);
               } else {
                  fragment.navigateTo(2131296337, bundle);
               }
            }

            // The ad check runs after navigateTo, so the interstitial appears over the
            // destination.
            if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
               DoodleAds.showInterstitial();
            }
         }
         break;
      default:
         WorkListFragment3 owner = this.holder;
         // Only items with itemType 0 are opened; others are ignored. The same item is cast to
         // both WorkIcon and OrderData, so it must be of both types, and position must be within
         // the adapter data.
         if (((WorkIcon)owner.adapter.getData().get(owner.position)).itemType == 0) {
            // Finished works go to their own two destinations with no ad. Unfinished ones reuse
            // the case 0 destinations but without cache clearing or the reset flag.
            if (((WorkIcon)owner.adapter.getData().get(owner.position)).isFinish) {
               if (AppUtils.hasThreeDGroup((OrderData)owner.adapter.getData().get(owner.position))) {
                  Bundle bundle = new Bundle();
                  bundle.putString("name", ((WorkIcon)owner.adapter.getData().get(owner.position)).name);
                  bundle.putInt("version", ((WorkIcon)owner.adapter.getData().get(owner.position)).version);
                  owner.navigateTo(2131296342, bundle);
               } else {
                  Bundle bundle = new Bundle();
                  bundle.putString("name", ((WorkIcon)owner.adapter.getData().get(owner.position)).name);
                  bundle.putInt("version", ((WorkIcon)owner.adapter.getData().get(owner.position)).version);
                  owner.navigateTo(2131296341, bundle);
               }
            } else {
               if (AppUtils.hasThreeDGroup((OrderData)owner.adapter.getData().get(owner.position))) {
                  Bundle bundle = new Bundle();
                  bundle.putString("name", ((WorkIcon)owner.adapter.getData().get(owner.position)).name);
                  bundle.putInt("version", ((WorkIcon)owner.adapter.getData().get(owner.position)).version);
                  owner.navigateTo(2131296340, bundle);
               } else {
                  Bundle bundle = new Bundle();
                  bundle.putString("name", ((WorkIcon)owner.adapter.getData().get(owner.position)).name);
                  bundle.putInt("version", ((WorkIcon)owner.adapter.getData().get(owner.position)).version);
                  if (AppUtils.isOldAndroid()) {
                     owner.navigateTo(2131296338, bundle);
                  } else {
                     owner.navigateTo(2131296337, bundle);
                  }
               }

               if (DoodleAds.hasInterstitialAdsReady() && AppUtils.isPromptDue()) {
                  DoodleAds.showInterstitial();
               }
            }
         }
      }
   }
}
