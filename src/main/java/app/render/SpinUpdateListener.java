/*
 * Drives one animation that zooms, pans, unwinds a rotation and lowers the eye together. On each
 * frame it calls setZoom and setPan on the renderer and moves the shared camera eye. Zoom may go
 * below 1.0 here because setZoom is called with allowBelowOne.
 */
package app.render;

import android.animation.ValueAnimator;

import com.elremex.pixel3d.ThreeDSurfaceView;

import scene.Rotation;

public final class SpinUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ThreeDSurfaceView view;
    public final float startZoom;
    public final float zoomDelta;
    public final float offsetX;
    public final float startY;
    public final float panDelta;
    public final double rotationRange;
    public final float startAngleX;
    public final float startAngleY;
    public final float tiltDelta;

    public SpinUpdateListener(ThreeDSurfaceView view, float startZoom, float zoomDelta, float offsetX, float startY, float panDelta, double rotationRange, float startAngleX, float startAngleY, float tiltDelta) {
        this.view = view;
        this.startZoom = startZoom;
        this.zoomDelta = zoomDelta;
        this.offsetX = offsetX;
        this.startY = startY;
        this.panDelta = panDelta;
        this.rotationRange = rotationRange;
        this.startAngleX = startAngleX;
        this.startAngleY = startAngleY;
        this.tiltDelta = tiltDelta;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = (Float) valueAnimator.getAnimatedValue();
        float newZoom = this.startZoom - (this.zoomDelta * animatedFraction);
        CameraParams renderer = this.view.renderer;
        renderer.setZoom(newZoom, true);
        // Pan X moves from 0 to -offsetX, and pan Y from startY to startY − panDelta, as the value
        // goes from 0 to 1; setPan still clamps both.
        float newOffsetX = (0.0f - (this.offsetX * animatedFraction));
        float newOffsetY = (this.startY - (this.panDelta * animatedFraction));
        renderer.setPan(newOffsetX, newOffsetY);

        // Rotation still left to apply, in radians
        double progress = this.rotationRange * (1.0f - animatedFraction);

        double currentX = this.startAngleX;
        double currentY = this.startAngleY;

        double phi = Math.cos(progress);
        double theta = Math.sin(progress);

        // At value 1 no rotation is left, so the horizontal direction equals (startAngleX,
        // startAngleY).
        float rotationX = (float) (currentX * phi - currentY * theta);
        // Eye height starts at 30 and drops by tiltDelta over the run.
        float tiltY = 30.0f - (this.tiltDelta * animatedFraction);
        float rotationZ = (float) (currentY * phi + currentX * theta);

        // Dividing X and Z by this radius makes X² + Z² = 2700 − tiltY², so the eye stays √2700 ≈
        // 51.96 from the origin at any height. For example, tiltY 30 leaves X² + Z² = 1800.
        float radius = (float) Math.sqrt((rotationZ * rotationZ + (rotationX * rotationX)) / (2700.0f - (tiltY * tiltY)));
        float normX = rotationX / radius;
        float normZ = rotationZ / radius;

        Rotation camera = this.view.camera;
        camera.setEye(normX, tiltY, normZ);
        camera.dirty = true;
        this.view.requestRender();
    }
}
