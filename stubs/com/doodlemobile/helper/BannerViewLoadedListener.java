// Stand-in for the DoodleMobile ad helper SDK (com.doodlemobile.helper), which is not served: told
// when a banner view has loaded, so the app can place it.
package com.doodlemobile.helper;

import android.view.View;

public interface BannerViewLoadedListener {
    void onBannerViewLoaded(View bannerView);
}
