/*
 * Ends a surface animation with the same matrix and gesture reset as SurfaceClearListener, then
 * sets the edit model's vibrate and active states from flag and re-enables touch. Both type
 * branches do the same work, so type has no effect on behaviour, and only onAnimationEnd acts.
 */
package app.listener;

import android.animation.Animator;

import com.fenritro.pixelcolor.view.EditReallySurfaceView;

public final class SurfaceResetListener implements Animator.AnimatorListener {
    /**
     * Sets the edit model's states at the end: true leaves it active with vibration off, and false
     * leaves it inactive with vibration on.
     */
    public final boolean flag;
    public final float value;
    public final EditReallySurfaceView view;
    public final int type;

    public SurfaceResetListener(EditReallySurfaceView view, float f, boolean fl, int tm) {
        this.type = tm;
        this.view = view;
        this.value = f;
        this.flag = fl;
    }

    @Override
    public final void onAnimationCancel(Animator a) {
        int type = this.type;
    }

    /**
     * This also runs after a cancel, since Android animators report end after cancel.
     */
    @Override
    public final void onAnimationEnd(Animator a) {
        if (type == 0) {
            EditReallySurfaceView surfaceView = this.view;
            // Makes the animated matrix the new base that later frames and gestures build from.
            // The reached scale moves into baseScale while gestureScale returns to 1.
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
            // Vibration is always set to the opposite of active.
            surfaceView.editViewModel.setVibrateEnabled(!flag);
            surfaceView.editViewModel.setActive(this.flag);
            // Touch is re-enabled whichever flag is given.
            surfaceView.touchEnabled = true;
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
            surfaceView2.editViewModel.setVibrateEnabled(!flag);
            surfaceView2.editViewModel.setActive(this.flag);
            surfaceView2.touchEnabled = true;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator a) {
        int type = this.type;
    }

    @Override
    public final void onAnimationStart(Animator a) {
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
