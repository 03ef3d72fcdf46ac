/*
 * Animates zoom, pan, rotation and eye height together as SpinUpdateListener does, but keeps zoom
 * at 1.0 or more and takes the starting pan X and eye height from the caller. After moving the
 * camera on each frame, it asks threeManager to run a ShowAdTask whenever the manager's finishRef
 * still refers to a live object. The task is therefore posted once per frame for as long as that
 * holds.
 */
package app.render;

import coloring.ThreeDManager;
import coloring.ShowAdTask;

import android.animation.ValueAnimator;

import com.elremex.pixel3d.ThreeDSurfaceView;

import java.lang.ref.Reference;

import scene.Rotation;

public final class TransformUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ThreeDSurfaceView view;
    public final float startX;
    public final float offsetX;
    public final float startY;
    public final float offsetY;
    public final double rotationRange;
    public final float startAngleX;
    public final float startAngleY;
    public final float startTilt;
    public final float tiltDelta;
    public final float startZoom;
    public final float zoomDelta;
    public final boolean reverse;

    public TransformUpdateListener(ThreeDSurfaceView view, float startZoom, float endZoom, float startX, float offsetX, float startY, float offsetY, double rotationRange, float startAngleX, float startAngleY, float startTilt, float tiltDelta, boolean reverse) {
        this.view = view;
        this.startZoom = startZoom;
        // The endZoom argument becomes zoomDelta, the amount subtracted from startZoom over the
        // run: startZoom 3 with endZoom 2 ends at zoom 1.
        this.zoomDelta = endZoom;
        this.startX = startX;
        this.offsetX = offsetX;
        this.startY = startY;
        this.offsetY = offsetY;
        this.rotationRange = rotationRange;
        this.startAngleX = startAngleX;
        this.startAngleY = startAngleY;
        this.startTilt = startTilt;
        this.tiltDelta = tiltDelta;
        this.reverse = reverse;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = (Float) valueAnimator.getAnimatedValue();
        float newZoom = this.startZoom - (this.zoomDelta * animatedFraction);
        CameraParams renderer = this.view.renderer;
        // allowBelowOne is false, so any frame whose value would fall under 1.0 is held at 1.0.
        renderer.setZoom(newZoom, false);
        // Pan X runs from startX to startX − offsetX and pan Y from startY to startY − offsetY;
        // setPan clamps both.
        float newOffsetX = (this.startX - (this.offsetX * animatedFraction));
        float newOffsetY = (this.startY - (this.offsetY * animatedFraction));
        renderer.setPan(newOffsetX, newOffsetY);

        // Rotation still left to apply, in radians
        double progress = this.rotationRange * (1.0f - animatedFraction);

        double currentX = this.startAngleX;
        double currentY = this.startAngleY;

        double phi = Math.cos(progress);
        double theta = Math.sin(progress);

        float rotationX = (float) (currentX * phi - currentY * theta);
        // Eye height moves from startTilt to startTilt − tiltDelta as the value goes from 0 to 1.
        float tiltY = this.startTilt - (this.tiltDelta * animatedFraction);
        float rotationZ = (float) (currentY * phi + currentX * theta);

        // Same rescaling as SpinUpdateListener: X² + Z² becomes 2700 − tiltY², which keeps the eye
        // √2700 from the origin.
        float radius = (float) Math.sqrt((rotationZ * rotationZ + (rotationX * rotationX)) / (2700.0f - (tiltY * tiltY)));
        float normX = rotationX / radius;
        float normZ = rotationZ / radius;

        Rotation camera = this.view.camera;
        camera.setEye(normX, tiltY, normZ);
        camera.dirty = true;
        this.view.requestRender();

        ThreeDManager manager = this.view.threeManager;
        // The task receives the negation of reverse; a missing or cleared finishRef skips the
        // post.
        boolean shouldShowAd = !reverse;
        Reference reference = manager.finishRef;
        if (reference != null && reference.get() != null) {
            manager.handler.post(new ShowAdTask(manager, shouldShowAd, 0));
        }
    }
}
