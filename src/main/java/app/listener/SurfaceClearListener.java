package app.listener;

import android.animation.Animator;

import com.fenritro.pixelcolor.view.EditReallySurfaceView;

/**
 * End-of-animation reset like SurfaceResetListener. Type 0 clears only the matrix and gesture
 * state. Other types also turn vibration off, set the model active and re-enable touch. Cancel,
 * repeat and start do nothing here.
 */
public final class SurfaceClearListener implements Animator.AnimatorListener {
    public final int type;
    public final EditReallySurfaceView view;
    public final float value;

    public SurfaceClearListener(EditReallySurfaceView view, float f, int tm) {
        this.type = tm;
        this.view = view;
        this.value = f;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        int type = this.type;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (type == 0) {
            EditReallySurfaceView surfaceView = this.view;
            // The animated matrix becomes the base. gestureScale returns to 1, and baseScale takes
            // value in its place.
            surfaceView.baseMatrix.set(surfaceView.currentMatrix);
            surfaceView.focusX = 0.0f;
            surfaceView.focusY = 0.0f;
            surfaceView.lastX = 0.0f;
            surfaceView.lastY = 0.0f;
            surfaceView.startSpan = 0.0f;
            surfaceView.gestureScale = 1.0f;
            surfaceView.baseScale = this.value;
            surfaceView.needsRecenter = false;
            surfaceView.spanPending = false;
        }
        else {
            EditReallySurfaceView surfaceView2 = this.view;
            surfaceView2.baseMatrix.set(surfaceView2.currentMatrix);
            surfaceView2.focusX = 0.0f;
            surfaceView2.focusY = 0.0f;
            surfaceView2.lastX = 0.0f;
            surfaceView2.lastY = 0.0f;
            surfaceView2.startSpan = 0.0f;
            surfaceView2.gestureScale = 1.0f;
            surfaceView2.baseScale = this.value;
            surfaceView2.needsRecenter = false;
            surfaceView2.spanPending = false;
            // Type 0 leaves touchEnabled and the view model as they were.
            surfaceView2.editViewModel.setVibrateEnabled(Boolean.FALSE);
            surfaceView2.editViewModel.setActive(true);
            surfaceView2.touchEnabled = true;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        int type = this.type;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        int type = this.type;
    }

    private final void ignoreCancel(Animator animator) {
    }
    private final void ignoreCancelAlt(Animator animator) {
    }
    private final void ignoreRepeat(Animator animator) {
    }
    private final void ignoreRepeatAlt(Animator animator) {
    }
    private final void ignoreStart(Animator animator) {
    }
    private final void ignoreStartAlt(Animator animator) {
    }
}
