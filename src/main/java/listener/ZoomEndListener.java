package listener;

import android.animation.Animator;

import app.listener.ZoomAnimEndListener;

import com.fenritro.pixelcolor.view.EditSurfaceView;

/**
 * The EditSurfaceView twin of SurfaceClearListener, ending a zoom to maxScale: the animated matrix
 * becomes the base and baseScale takes the given value. Tag 0 (a finished picture) leaves touch
 * off; tag 1 (a hint) also turns vibration off, marks the surface active and restores touch.
 */
public final class ZoomEndListener implements Animator.AnimatorListener {
    public final EditSurfaceView view;
    public final float value;
    public final int tag;

    public ZoomEndListener(EditSurfaceView view, float value, int tag) {
        this.view = view;
        this.value = value;
        this.tag = tag;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        EditSurfaceView surfaceView = this.view;
        ZoomAnimEndListener.endZoom(surfaceView, this.value);
        if (tag != 0) {
            surfaceView.viewModel.setVibrateEnabled(Boolean.FALSE);
            surfaceView.viewModel.setActive(true);
            surfaceView.interactive = true;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
