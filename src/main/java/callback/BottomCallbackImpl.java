package callback;

import android.view.View;

import com.doodlemobile.helper.BannerViewLoadedListener;
import com.fenritro.pixelcolor.activity.MainActivity;

/**
 * One class for several small callbacks; tag picks which. Tag 0 (MainActivity): a banner view has
 * loaded; it joins the activity's banner list, and the editors observing selectedBadge place it.
 */
public final class BottomCallbackImpl implements BannerViewLoadedListener {
    public final Object fragment;
    public final int tag;

    public BottomCallbackImpl(Object fragment, int tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public final void onBannerViewLoaded(View bannerView) {
        switch (tag) {
            case 0: {
                MainActivity activity = (MainActivity) fragment;
                activity.viewModel.badgeList.add(bannerView);
                activity.viewModel.selectedBadge.setValue(activity.viewModel.badgeList);
                break;
            }
            default:
                break;
        }
    }
}
