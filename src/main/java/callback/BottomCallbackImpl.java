package callback;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.doodlemobile.helper.BannerViewLoadedListener;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.activity.MainActivity;
import com.fenritro.pixelcolor.fragment.ConvertFragment;

import app.pixelcolor.ui2.TabbedWorkFragment;

import listener.BottomViewCallback;

/**
 * One class for several small callbacks; tag picks which. Tag 0 (MainActivity): a banner view has
 * loaded; it joins the activity's banner list, and the editors observing selectedBadge place it.
 * Tag 1 (ConvertFragment): once the converted picture is saved, the Create list shows again.
 * Tag 2 (MainFragment): the bottom bar's callback, read through its fragment.
 * Tag 3 (TabbedWorkFragment): shows BadgesViewModel.finishLevel, the claimable badge levels.
 */
public final class BottomCallbackImpl implements BannerViewLoadedListener, Observer, BottomViewCallback {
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

    @Override
    public final void onChanged(Object value) {
        switch (tag) {
            case 1: {
                ConvertFragment convert = (ConvertFragment) fragment;
                // The flag is cleared first, so the next convert screen does not leave at once.
                if (Boolean.TRUE.equals(value)) {
                    convert.viewModel.pendingState.setValue(false);
                    NavHostFragment.findNavController(convert).popBackStack();
                }
                break;
            }
            case 3: {
                // TabbedWorkFragment: the number of badge levels ready to claim, on the header icon.
                TabbedWorkFragment works = (TabbedWorkFragment) fragment;
                int count = (Integer) value;
                works.binding.tipText.setText(String.valueOf(count));
                works.binding.tipLayout.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                break;
            }
            default:
                break;
        }
    }
}
