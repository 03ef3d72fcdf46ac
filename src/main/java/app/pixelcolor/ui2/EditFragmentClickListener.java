/*
 * Handles clicks on the EditFragment screen, with type fixed at construction choosing the action,
 * in the same case layout as EditFragment2ClickListener. Types 0 to 6 go back, close the bottom
 * bar, offer rewards for empty boom or bucket counts, zoom the surface, spend a hint on an
 * unfilled cell and toggle the hint and boom modes. Larger types request a video directly. The
 * fragment's selectedType records what a reward is for (0 hint, 1 boom, 2 bucket, 3 direct video)
 * before the watch dialog or video is shown.
 */
package app.pixelcolor.ui2;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import app.util.compat.CompatUtils;
import app.listener.ScaleAnimListener;
import listener.ZoomEndListener;
import app.pixelcolor.ui3.AppUtils;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.fragment.EditFragment;

public class EditFragmentClickListener implements View.OnClickListener {
    public final EditFragment fragment;
    /**
     * Picks the onClick branch, and any value above 6 falls to the video branch.
     */
    public final int type;

    public EditFragmentClickListener(EditFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                fragment.adHelper.play();
                fragment.onBackPressed();
                break;
            case 1:
                // Hides the bottom layout and turns off the hint and boom modes if they are on,
                // with null values counting as off.
                fragment.binding.bottomLayout.setVisibility(View.GONE);
                if (fragment.viewModel.isHintEnabled.getValue() != null && fragment.viewModel.isHintEnabled.getValue()) {
                    fragment.viewModel.setHintEnabled(false);
                }
                if (fragment.viewModel.isBoomEnabled.getValue() != null && fragment.viewModel.isBoomEnabled.getValue()) {
                    fragment.viewModel.setBoomEnabled(false);
                }
                break;
            case 2:
                // The hint flag is checked against boomNum and the boom flag against bucketNum.
                // Both checks run, so with both modes on and both counts zero, selectedType ends
                // as 2 and the dialog is asked for twice.
                if (fragment.viewModel.isHintEnabled.getValue() != null && fragment.viewModel.boomNum.getValue() != null) {
                    if (fragment.viewModel.isHintEnabled.getValue() && fragment.viewModel.boomNum.getValue() == 0) {
                        fragment.selectedType = 1;
                        // Without a network only a toast appears, but selectedType has already
                        // changed.
                        if (AppUtils.isNetworkAvailable(fragment.getContext()))
                            fragment.showWatchDialog();
                        else
                            CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.no_networkConnected));
                    }
                }
                if (fragment.viewModel.isBoomEnabled.getValue() != null && fragment.viewModel.bucketNum.getValue() != null) {
                    if (fragment.viewModel.isBoomEnabled.getValue() && fragment.viewModel.bucketNum.getValue() == 0) {
                        fragment.selectedType = 2;
                        if (AppUtils.isNetworkAvailable(fragment.getContext()))
                            fragment.showWatchDialog();
                        else
                            CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.no_networkConnected));
                    }
                }
                break;
            case 3:
                // The zoom itself lives in the surface's animateScale, which gets the vibrate
                // flag. The close image is made unclickable here and is not restored in this
                // method.
                if (fragment.binding.surfaceView.interactive) {
                    if (fragment.viewModel.isVibrateEnabled.getValue() != null) {
                        fragment.binding.closeImage.setClickable(false);
                        fragment.binding.surfaceView.animateScale(fragment.viewModel.isVibrateEnabled.getValue());
                    }
                }
                break;
            case 4:
                if (fragment.binding.surfaceView.interactive) {
                    // Needs both values non-null. Zero hints offers a reward with selectedType 0,
                    // and otherwise a hint is spent only when isHintVisible is true.
                    if (fragment.viewModel.isHintVisible.getValue() != null && fragment.viewModel.hintNum.getValue() != null) {
                        if (fragment.viewModel.hintNum.getValue() == 0) {
                            fragment.selectedType = 0;
                            if (AppUtils.isNetworkAvailable(fragment.getContext()))
                                fragment.showWatchDialog();
                            else
                                CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.no_networkConnected));
                        } else {
                            if (fragment.viewModel.isHintVisible.getValue()) {
                                fragment.binding.surfaceView.interactive = false;
                                // Left at 0 when no unfilled cell of the selected colour exists,
                                // so the zoom then targets the first cell.
                                int targetIndex = 0;
                                float maxScale = fragment.binding.surfaceView.maxScale;
                                // The pinch scale is folded into baseScale and reset to 1, so
                                // scale takes the current total to maxScale. For example,
                                // baseScale 2 with pinchScale 2 gives 4, and maxScale 8 then gives
                                // scale 2.
                                fragment.binding.surfaceView.baseScale *= fragment.binding.surfaceView.pinchScale;
                                float scale = maxScale / fragment.binding.surfaceView.baseScale;
                                fragment.binding.surfaceView.pinchScale = 1f;
                                // savedMatrix keeps the matrix from before the zoom.
                                fragment.binding.surfaceView.savedMatrix.set(fragment.binding.surfaceView.fitMatrix);
                                RectF startRect = new RectF();
                                RectF endRect = new RectF();
                                // endRect is the vertically centred square of the view width, so
                                // 1080x1920 gives (0, 420, 1080, 1500).
                                float px = (fragment.binding.surfaceView.viewHeight - fragment.binding.surfaceView.viewWidth) / 2f;
                                startRect.set(0, px, fragment.binding.surfaceView.viewWidth, fragment.binding.surfaceView.viewWidth + px);
                                px = (fragment.binding.surfaceView.viewHeight - fragment.binding.surfaceView.viewWidth) / 2f;
                                endRect.set(0, px, fragment.binding.surfaceView.viewWidth, fragment.binding.surfaceView.viewWidth + px);
                                Matrix matrix1 = new Matrix();
                                // find the first cell of the selected color that is not filled yet
                                for (int i = 0; i < fragment.binding.surfaceView.pixelData.colorNumList.size(); ++i) {
                                    if (fragment.binding.surfaceView.viewModel.selectedIndex.getValue() != null) {
                                        // selectedIndex is zero-based and colour numbers are
                                        // one-based, so index 2 matches entry 3. A cell stays
                                        // unfilled while its nowColorNumList entry differs.
                                        if (fragment.binding.surfaceView.pixelData.colorNumList.get(i).equals(fragment.binding.surfaceView.viewModel.selectedIndex.getValue() + 1)) {
                                            if (!fragment.binding.surfaceView.pixelData.nowColorNumList.get(i).equals(fragment.binding.surfaceView.pixelData.colorNumList.get(i))) {
                                                targetIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Row-major cell index, so col 30 and index 95 give x 5 and y 3.
                                int x = targetIndex % fragment.binding.surfaceView.pixelData.col;
                                int y = targetIndex / fragment.binding.surfaceView.pixelData.col;
                                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 500);
                                valueAnimator.setDuration(500);
                                // ScaleAnimListener gets mode 1 here and ZoomEndListener is given
                                // maxScale. The hint is deducted right away, before the 500 ms
                                // animation ends.
                                valueAnimator.addUpdateListener(new ScaleAnimListener(fragment.binding.surfaceView, scale, matrix1, endRect, x, y, 1));
                                valueAnimator.addListener(new ZoomEndListener(fragment.binding.surfaceView, maxScale, 1));
                                valueAnimator.start();
                                fragment.viewModel.addHintNum(-1);
                            }
                        }
                    }
                }
                break;
            case 5:
                // All four values must be non-null. An empty boomNum sets selectedType 1 and
                // offers a reward. Otherwise hint mode toggles, with the sound only when switching
                // it on.
                if (fragment.viewModel.isHintEnabled.getValue() != null && fragment.viewModel.boomNum.getValue() != null) {
                    if (fragment.viewModel.isBoomEnabled.getValue() != null && fragment.viewModel.bucketNum.getValue() != null) {
                        if (fragment.viewModel.boomNum.getValue() == 0) {
                            fragment.selectedType = 1;
                            if (AppUtils.isNetworkAvailable(fragment.getContext()))
                                fragment.showWatchDialog();
                            else
                                CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.no_networkConnected));
                        } else {
                            if (!fragment.viewModel.isHintEnabled.getValue()) {
                                fragment.adHelper.play();
                            }
                            fragment.viewModel.setHintEnabled(!(fragment.viewModel.isHintEnabled.getValue()));
                        }
                    }
                }
                break;
            case 6:
                // Same as type 5 for boom mode, keyed on bucketNum with selectedType 2.
                if (fragment.viewModel.isHintEnabled.getValue() != null && fragment.viewModel.boomNum.getValue() != null) {
                    if (fragment.viewModel.isBoomEnabled.getValue() != null && fragment.viewModel.bucketNum.getValue() != null) {
                        if (fragment.viewModel.bucketNum.getValue() == 0) {
                            fragment.selectedType = 2;
                            if (AppUtils.isNetworkAvailable(fragment.getContext()))
                                fragment.showWatchDialog();
                            else
                                CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.no_networkConnected));
                        } else {
                            if (!fragment.viewModel.isBoomEnabled.getValue()) {
                                fragment.adHelper.play();
                            }
                            fragment.viewModel.setBoomEnabled(!(fragment.viewModel.isBoomEnabled.getValue()));
                        }
                    }
                }
                break;
            default:
                // With a network and a ready video, selectedType becomes 3 and animationView is
                // stopped before showing it. Otherwise only a toast appears.
                if (AppUtils.isNetworkAvailable(fragment.getContext())) {
                    if (DoodleAds.isVideoAdsReady()) {
                        fragment.selectedType = 3;
                        fragment.binding.animationView.cancelAnimation();
                        DoodleAds.showVideoAds();
                    } else {
                        CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.vedio_loaded));
                    }
                } else {
                    CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.no_networkConnected));
                }
        }
    }
}
