/*
 * Finishes a surface animation by committing the animated matrix as the new gesture base and
 * resetting the gesture tracking fields. Only onAnimationEnd does work; the start, repeat and
 * cancel callbacks do nothing.
 */
package app.listener;

import android.animation.Animator;

import com.fenritro.pixelcolor.view.EditReallySurfaceView;

public final class SurfaceClearListener implements Animator.AnimatorListener {
    public final int type;
    public final EditReallySurfaceView view;
    /**
     * This is the scale the surface holds at the end, stored as its baseScale.
     */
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

    /**
     * On Android a cancelled animator also reports end, so this cleanup runs whether the animation
     * completes or is cancelled.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        if (type == 0) {
            EditReallySurfaceView surfaceView = this.view;
            // Copying currentMatrix into startMatrix makes the next gesture or animation, which
            // rebuilds from startMatrix, continue from the pose shown now. gestureScale returns to
            // 1 because baseScale now carries the scale.
            surfaceView.startMatrix.set(surfaceView.currentMatrix);
            surfaceView.focusXpx = 0.0f;
            surfaceView.focusYpx = 0.0f;
            surfaceView.downXpx = 0.0f;
            surfaceView.downYpx = 0.0f;
            surfaceView.startSpan = 0.0f;
            surfaceView.gestureScale = 1.0f;
            surfaceView.baseScale = this.value;
            surfaceView.panDirty = false;
            surfaceView.firstSpanFrame = false;
        }
        else {
            EditReallySurfaceView surfaceView2 = this.view;
            surfaceView2.startMatrix.set(surfaceView2.currentMatrix);
            surfaceView2.focusXpx = 0.0f;
            surfaceView2.focusYpx = 0.0f;
            surfaceView2.downXpx = 0.0f;
            surfaceView2.downYpx = 0.0f;
            surfaceView2.startSpan = 0.0f;
            surfaceView2.gestureScale = 1.0f;
            surfaceView2.baseScale = this.value;
            surfaceView2.panDirty = false;
            surfaceView2.firstSpanFrame = false;
            // Any type other than 0 also turns vibration off, reactivates the edit model and
            // re-enables touch input.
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
