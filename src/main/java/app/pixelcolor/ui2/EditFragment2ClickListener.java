/*
 * Handles every click on the EditFragment2 screen, with type fixed at construction choosing the
 * action. Types 0 to 6 cover going back, closing the footer, offering rewards for empty boom or
 * bucket counts, zooming the surface, spending a hint by zooming to an unfilled cell, and toggling
 * the hint and boom modes. Any larger type asks for a rewarded video directly. When a needed count
 * is zero, it records what the reward is for in the fragment's hintType (0 hint, 1 boom, 2 bucket,
 * 3 direct video), then shows the watch dialog, or a toast when there is no network.
 */
package app.pixelcolor.ui2;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import app.util.compat.CompatUtils;
import app.listener.ScaleAnimListener;
import app.listener.SurfaceClearListener;
import app.listener.SurfaceResetListener;
import app.listener.ZoomAnimListener;
import app.pixelcolor.ui3.AppUtils;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.fragment.EditFragment2;
import com.fenritro.pixelcolor.view.EditReallySurfaceView;

public class EditFragment2ClickListener implements View.OnClickListener {
    /**
     * The fragment whose binding, view model, sound player and hintType the branches read or
     * write.
     */
    public final EditFragment2 fragment;
    /**
     * Selects the branch in onClick, and any value above 6 takes the default video branch.
     */
    public final int type;

    public EditFragment2ClickListener(EditFragment2 fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                fragment.soundPlayer.play();
                fragment.onBackPressed();
                break;
            case 1:
                // Hides the footer and switches off whichever of the hint and boom modes is on,
                // with a null LiveData value counting as off.
                fragment.binding.footerLayout.setVisibility(View.GONE);
                if (fragment.editViewModel.isHintEnabled.getValue() != null && fragment.editViewModel.isHintEnabled.getValue()) {
                    fragment.editViewModel.setHintEnabled(false);
                }
                if (fragment.editViewModel.isBoomEnabled.getValue() != null && fragment.editViewModel.isBoomEnabled.getValue()) {
                    fragment.editViewModel.setBoomEnabled(false);
                }
                break;
            case 2:
                // isHintEnabled is paired with boomNum and isBoomEnabled with bucketNum, as in
                // types 5 and 6. The two checks run independently, so if both modes are on and
                // both counts are zero, hintType ends as 2 and the watch dialog is requested
                // twice.
                if (fragment.editViewModel.isHintEnabled.getValue() != null && fragment.editViewModel.boomNum.getValue() != null) {
                    if (fragment.editViewModel.isHintEnabled.getValue() && fragment.editViewModel.boomNum.getValue() == 0) {
                        fragment.hintType = 1;
                        // The watch dialog needs a network, and without one only a toast is shown,
                        // though hintType has already been set.
                        if (AppUtils.isNetworkAvailable(fragment.getContext()))
                            fragment.showWatchDialog();
                        else
                            CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.no_networkConnected));
                    }
                }
                if (fragment.editViewModel.isBoomEnabled.getValue() != null && fragment.editViewModel.bucketNum.getValue() != null) {
                    if (fragment.editViewModel.isBoomEnabled.getValue() && fragment.editViewModel.bucketNum.getValue() == 0) {
                        fragment.hintType = 2;
                        if (AppUtils.isNetworkAvailable(fragment.getContext()))
                            fragment.showWatchDialog();
                        else
                            CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.no_networkConnected));
                    }
                }
                break;
            case 3:
                // Ignored while the surface's touch is disabled, and also while the vibrate value
                // is still null. This branch disables touch and the close icon itself and does not
                // re-enable either in this method.
                if (fragment.binding.editSurface.touchEnabled) {
                    if (fragment.editViewModel.isVibrateEnabled.getValue() != null) {
                        fragment.binding.closeIcon.setClickable(false);
                        EditReallySurfaceView editSurfaceView = fragment.binding.editSurface;
                        boolean vibrate = fragment.editViewModel.isVibrateEnabled.getValue();
                        // The target scale is doubleTapScale capped at maxScale when vibrate is
                        // true, else minScale. For example doubleTapScale 12 and maxScale 8 give 8.
                        float initialScale = vibrate ? Math.min(editSurfaceView.doubleTapScale, editSurfaceView.maxScale) : editSurfaceView.minScale;
                        editSurfaceView.touchEnabled = false;
                        // The pending gesture scale is folded into baseScale and reset to 1, so
                        // scale is the factor from the current total scale to the target. For
                        // example, baseScale 2 and gestureScale 1.5 give baseScale 3, and a target
                        // of 8 then gives scale 8/3, about 2.67.
                        editSurfaceView.baseScale *= editSurfaceView.gestureScale;
                        float scale = initialScale / editSurfaceView.baseScale;
                        editSurfaceView.gestureScale = 1f;
                        // startMatrix snapshots the current matrix; the other branch maps viewBounds
                        // through it.
                        editSurfaceView.startMatrix.set(editSurfaceView.currentMatrix);
                        RectF startRect = new RectF();
                        RectF endRect = new RectF();
                        int i = editSurfaceView.surfaceHeight;
                        int i1 = editSurfaceView.surfaceWidth;
                        // Both rects are the square of the surface width centred vertically, so a
                        // 1080x1920 surface gives px 420 and (0, 420, 1080, 1500).
                        float px = (i - i1) / 2f;
                        startRect.set(0, px, i1, i1 + px);
                        int i2 = editSurfaceView.surfaceHeight;
                        int i3 = editSurfaceView.surfaceWidth;
                        float px1 = (i2 - i3) / 2f;
                        endRect.set(0, px1, i3, i3 + px1);
                        // A fresh identity matrix handed to the update listener together with
                        // scale and endRect.
                        Matrix matrix = new Matrix();
                        // viewBounds is built only if still null: the centred square scaled by
                        // doubleTapScale about the surface centre. With 1080x1920 and doubleTapScale 2
                        // that is (-540, -120, 1620, 2040).
                        if (editSurfaceView.viewBounds == null) {
                            Matrix trans = new Matrix();
                            trans.postScale(editSurfaceView.doubleTapScale, editSurfaceView.doubleTapScale,
                                    editSurfaceView.surfaceWidth / 2f, editSurfaceView.surfaceHeight / 2f);
                            editSurfaceView.viewBounds = new RectF();
                            int height1 = editSurfaceView.surfaceHeight;
                            int width1 = editSurfaceView.surfaceWidth;
                            float v1 = (height1 - width1) / 2f;
                            editSurfaceView.viewBounds.set(0, v1, width1, width1 + v1);
                            trans.mapRect(editSurfaceView.viewBounds);
                        }
                        // vibrate picks the mode passed to both ZoomAnimListener and
                        // SurfaceResetListener: 0 when heading to the capped doubleTapScale, 1
                        // when heading to minScale.
                        if (vibrate) {
                            // The animated value runs from 0 to 500 over 500 ms, and initialScale
                            // is given to the end listener.
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 500);
                            valueAnimator.setDuration(500);
                            valueAnimator.addUpdateListener(new ZoomAnimListener(editSurfaceView, scale, matrix, endRect, 0));
                            valueAnimator.addListener(new SurfaceResetListener(editSurfaceView, initialScale, vibrate, 0));
                            valueAnimator.start();
                        } else {
                            // Before animating to minScale, the current view's bounds and scale
                            // are stored in viewBounds and doubleTapScale. The next tap with vibrate
                            // true zooms back to that scale, capped at maxScale.
                            editSurfaceView.viewBounds = new RectF();
                            int height1 = editSurfaceView.surfaceHeight;
                            int width1 = editSurfaceView.surfaceWidth;
                            float v1 = (height1 - width1) / 2f;
                            editSurfaceView.viewBounds.set(0, v1, width1, width1 + v1);
                            editSurfaceView.startMatrix.mapRect(editSurfaceView.viewBounds);
                            editSurfaceView.doubleTapScale = editSurfaceView.baseScale;
                            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 500);
                            valueAnimator.setDuration(500);
                            valueAnimator.addUpdateListener(new ZoomAnimListener(editSurfaceView, scale, matrix, endRect, 1));
                            valueAnimator.addListener(new SurfaceResetListener(editSurfaceView, initialScale, vibrate, 1));
                            valueAnimator.start();
                        }
                    }
                }
                break;
            case 4:
                if (fragment.binding.editSurface.touchEnabled) {
                    // Runs only with touch enabled and both LiveData values non-null. With no
                    // hints left the watch dialog is offered for hintType 0. Otherwise a hint is
                    // spent only when isHintVisible is true, and if it is false the click does
                    // nothing.
                    if (fragment.editViewModel.isHintVisible.getValue() != null && fragment.editViewModel.hintNum.getValue() != null) {
                        if (fragment.editViewModel.hintNum.getValue() == 0) {
                            fragment.hintType = 0;
                            if (AppUtils.isNetworkAvailable(fragment.getContext()))
                                fragment.showWatchDialog();
                            else
                                CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.no_networkConnected));
                        } else {
                            if (fragment.editViewModel.isHintVisible.getValue()) {
                                // Touch is disabled for the zoom, and the scale fold below matches
                                // type 3 but always targets maxScale.
                                fragment.binding.editSurface.touchEnabled = false;
                                // Stays 0 when no unfilled cell of the selected colour is found,
                                // so the zoom then goes to the first cell.
                                int targetIndex = 0;
                                float maxScale = fragment.binding.editSurface.maxScale;
                                fragment.binding.editSurface.baseScale *= fragment.binding.editSurface.gestureScale;
                                float scale = maxScale / fragment.binding.editSurface.baseScale;
                                fragment.binding.editSurface.gestureScale = 1f;
                                fragment.binding.editSurface.startMatrix.set(fragment.binding.editSurface.currentMatrix);
                                RectF startRect = new RectF();
                                RectF endRect = new RectF();
                                float px = (fragment.binding.editSurface.surfaceHeight - fragment.binding.editSurface.surfaceWidth) / 2f;
                                startRect.set(0, px, fragment.binding.editSurface.surfaceWidth, fragment.binding.editSurface.surfaceWidth + px);
                                px = (fragment.binding.editSurface.surfaceHeight - fragment.binding.editSurface.surfaceWidth) / 2f;
                                endRect.set(0, px, fragment.binding.editSurface.surfaceWidth, fragment.binding.editSurface.surfaceWidth + px);
                                Matrix matrix1 = new Matrix();
                                // find the first cell of the selected color that is not filled yet
                                for (int i = 0; i < fragment.binding.editSurface.pixelData.colorNumList.size(); ++i) {
                                    if (fragment.binding.editSurface.editViewModel.selectedIndex.getValue() != null) {
                                        // Colour numbers are one more than selectedIndex, so
                                        // selectedIndex 0 matches cells whose colorNumList entry
                                        // is 1. A cell counts as unfilled while its
                                        // nowColorNumList entry differs from its colorNumList
                                        // entry.
                                        if (fragment.binding.editSurface.pixelData.colorNumList.get(i).equals(fragment.binding.editSurface.editViewModel.selectedIndex.getValue() + 1)) {
                                            if (!fragment.binding.editSurface.pixelData.nowColorNumList.get(i).equals(fragment.binding.editSurface.pixelData.colorNumList.get(i))) {
                                                targetIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Cells are stored row by row, so with col 20, index 45 gives x 5
                                // and y 2.
                                int x = targetIndex % fragment.binding.editSurface.pixelData.col;
                                int y = targetIndex / fragment.binding.editSurface.pixelData.col;
                                // Same 0 to 500 over 500 ms animator as type 3, with
                                // ScaleAnimListener also getting the target cell's x and y.
                                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 500);
                                valueAnimator.setDuration(500);
                                valueAnimator.addUpdateListener(new ScaleAnimListener(fragment.binding.editSurface, scale, matrix1, endRect, x, y, 0));
                                valueAnimator.addListener(new SurfaceClearListener(fragment.binding.editSurface, maxScale, 1));
                                valueAnimator.start();
                                // The hint is taken from the count as soon as the zoom starts, not
                                // when it ends.
                                fragment.editViewModel.addHintNum(-1);
                            }
                        }
                    }
                }
                break;
            case 5:
                // Runs only when all four values are non-null. An empty boomNum offers a reward
                // with hintType 1. Otherwise the hint mode flips, with the sound played only when
                // turning it on.
                if (fragment.editViewModel.isHintEnabled.getValue() != null && fragment.editViewModel.boomNum.getValue() != null) {
                    if (fragment.editViewModel.isBoomEnabled.getValue() != null && fragment.editViewModel.bucketNum.getValue() != null) {
                        if (fragment.editViewModel.boomNum.getValue() == 0) {
                            fragment.hintType = 1;
                            if (AppUtils.isNetworkAvailable(fragment.getContext()))
                                fragment.showWatchDialog();
                            else
                                CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.no_networkConnected));
                        } else {
                            if (!fragment.editViewModel.isHintEnabled.getValue()) {
                                fragment.soundPlayer.play();
                            }
                            fragment.editViewModel.setHintEnabled(!(fragment.editViewModel.isHintEnabled.getValue()));
                        }
                    }
                }
                break;
            case 6:
                // Mirror of type 5 for boom mode: an empty bucketNum offers a reward with hintType
                // 2, and otherwise isBoomEnabled flips, with sound only when turning it on.
                if (fragment.editViewModel.isHintEnabled.getValue() != null && fragment.editViewModel.boomNum.getValue() != null) {
                    if (fragment.editViewModel.isBoomEnabled.getValue() != null && fragment.editViewModel.bucketNum.getValue() != null) {
                        if (fragment.editViewModel.bucketNum.getValue() == 0) {
                            fragment.hintType = 2;
                            if (AppUtils.isNetworkAvailable(fragment.getContext()))
                                fragment.showWatchDialog();
                            else
                                CompatUtils.showToast(fragment.getContext(), fragment.getString(R.string.no_networkConnected));
                        } else {
                            if (!fragment.editViewModel.isBoomEnabled.getValue()) {
                                fragment.soundPlayer.play();
                            }
                            fragment.editViewModel.setBoomEnabled(!(fragment.editViewModel.isBoomEnabled.getValue()));
                        }
                    }
                }
                break;
            default:
                // Sets hintType 3 and stops the fragment's animationView before showing the video.
                // If no video is ready, a toast is shown instead and hintType is left unchanged.
                if (AppUtils.isNetworkAvailable(fragment.getContext())) {
                    if (DoodleAds.isVideoAdsReady()) {
                        fragment.hintType = 3;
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
