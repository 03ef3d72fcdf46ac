package app.listener;

import android.animation.Animator;

import com.fenritro.pixelcolor.view.EditSurfaceView;

/**
 * The EditSurfaceView twin of SurfaceResetListener: when the zoom of animateScale ends, the
 * animated matrix becomes the base, gesture state is cleared, baseScale takes the target scale and
 * touch input is restored. Tags 0 (zoom in) and 1 (zoom out) do the same work.
 */
public final class ZoomAnimEndListener implements Animator.AnimatorListener {
    public final EditSurfaceView view;
    public final float targetScale;
    public final boolean zoomIn;
    public final int tag;

    public ZoomAnimEndListener(EditSurfaceView view, float targetScale, boolean zoomIn, int tag) {
        this.view = view;
        this.targetScale = targetScale;
        this.zoomIn = zoomIn;
        this.tag = tag;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    /**
     * The end of any zoom animation of the view: the animated matrix becomes the base, the gesture state is
     * cleared and baseScale takes the given scale.
     */
    public static void endZoom(EditSurfaceView surfaceView, float scale) {
        surfaceView.savedMatrix.set(surfaceView.fitMatrix);
        surfaceView.focusStartX = 0.0f;
        surfaceView.focusStartY = 0.0f;
        surfaceView.downX = 0.0f;
        surfaceView.downY = 0.0f;
        surfaceView.pinchSpan = 0.0f;
        surfaceView.pinchScale = 1.0f;
        surfaceView.baseScale = scale;
        surfaceView.wasPointerUpDefault = false;
        surfaceView.spanPendingDefault = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        EditSurfaceView surfaceView = this.view;
        endZoom(surfaceView, this.targetScale);
        // Vibration is enabled when zooming out, and the surface is active after zooming in.
        surfaceView.viewModel.setVibrateEnabled(!zoomIn);
        surfaceView.viewModel.setActive(zoomIn);
        surfaceView.layers.refresh();
        surfaceView.interactive = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
