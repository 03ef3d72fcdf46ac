package task;

import android.os.Bundle;

import java.util.List;

import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.Album;
import com.fenritro.pixelcolor.fragment.MainFragment;

/**
 * Delayed steps of several screens in one Runnable; tag selects the step and the owner's type.
 */
public final class HintRunnable implements Runnable {
    public final Object owner;
    public final int tag;

    public HintRunnable(Object owner, int tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 3: {
                // Palette: a colour just completed has slid its bar away; its done mark shows, the
                // state a complete colour is bound in.
                ((app.binding.ProgressLineBinding) owner).icon.setVisibility(0);
                break;
            }
            case 5: {
                // Finish screen, 1800 ms after the highlight ended and was hidden: it shines over
                // the picture again.
                com.fenritro.pixelcolor.fragment.FinishFragment fragment =
                        ((app.pixelcolor.ui2.FinishAnimatorListener) owner).fragment;
                fragment.binding.sparkleAnimation.setVisibility(0);
                fragment.binding.sparkleAnimation.playAnimation();
                break;
            }
            case 7: {
                // An album unlocked by a rewarded video is saved unlocked and opens now; the pending
                // album is cleared afterwards so the next reward does not open it again.
                List<Album> albums = AppPrefs.getAlbums();
                for (Album album : albums) {
                    if (album.getId() == AppUtils.selectedIndex) {
                        album.showState = 0;
                    }
                }
                AppPrefs.saveAlbums(albums);
                MainFragment fragment = (MainFragment) owner;
                Bundle bundle = new Bundle();
                bundle.putInt("ALBUM_ID", AppUtils.selectedIndex);
                bundle.putString("ARG_ALBUM_NAME", AppUtils.lastKeyword);
                fragment.navigateTo(R.id.action_workListFragment_to_albumFragment, bundle);
                AppUtils.lastKeyword = "";
                break;
            }
            case 20: {
                // The finger is still down and still after the long-press delay: the touch becomes
                // a paint stroke and the hint ring shows on the touched cell.
                com.fenritro.pixelcolor.view.EditReallySurfaceView surface =
                        (com.fenritro.pixelcolor.view.EditReallySurfaceView) owner;
                if (surface.touchMode == 1) {
                    surface.touchMode = 2;
                    surface.showTouchHint(surface.downXpx, surface.downYpx);
                }
                break;
            }
            default:
                break;
        }
    }
}
