/*
 * Snaps the camera when a rotation animation ends: the eye's X and Z are set to the stored startX
 * and startY while its Y stays as it is. The camera is then marked dirty and a render is
 * requested, so drawScene rebuilds the view matrix.
 */
package app.render;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elremex.pixel3d.ThreeDSurfaceView;

import scene.Rotation;

public final class RotateEndListener extends AnimatorListenerAdapter {
    public final ThreeDSurfaceView view;
    public final float startX;
    public final float startY;

    public RotateEndListener(ThreeDSurfaceView threeDSurfaceView, float startX, float startY) {
        this.view = threeDSurfaceView;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ThreeDSurfaceView threeDSurfaceView = this.view;
        Rotation camera = threeDSurfaceView.camera;
        camera.setEye(this.startX, camera.eyeY, this.startY);
        camera.dirty = true;
        threeDSurfaceView.requestRender();
    }
}
