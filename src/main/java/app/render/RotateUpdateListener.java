/*
 * Orbits the camera eye around the vertical axis on each animation frame, keeping eyeY and
 * requesting a redraw.
 */
package app.render;

import android.animation.ValueAnimator;

import com.elremex.pixel3d.ThreeDSurfaceView;

import scene.Rotation;

public final class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ThreeDSurfaceView view;
    public final float startRadius;
    public final float angleOffset;

    public RotateUpdateListener(ThreeDSurfaceView view, float startRadius, float angleOffset) {
        this.view = view;
        this.startRadius = startRadius;
        this.angleOffset = angleOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        double angle = Math.toRadians(((Float) valueAnimator.getAnimatedValue()).floatValue());
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double x = this.startRadius;
        double z = this.angleOffset;
        Rotation camera = this.view.camera;
        // Rotates (startRadius, angleOffset) in the XZ plane by the animated value in degrees.
        // From (10, 0), 90° gives x = 10·0 − 0·1 = 0 and z = 0·0 + 10·1 = 10.
        camera.setEye((float) (x * cos - z * sin), camera.eyeY, (float) (z * cos + x * sin));
        camera.dirty = true;
        this.view.requestRender();
    }
}
