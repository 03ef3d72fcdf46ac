package anim;

import android.animation.ValueAnimator;

import app.pixelcolor.ui2.TutorialPageFragment;

import com.elremex.pixel3d.ThreeDSurfaceView;

import java.util.ArrayList;

import model.Cube;
import scene.Game;
import scene.Rotation;

/**
 * Animator updates of several screens in one listener; tag selects the step and the owner's
 * type.
 */
public final class PulseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object owner;
    public final int tag;

    public PulseUpdateListener(Object owner, int tag) {
        this.owner = owner;
        this.tag = tag;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (tag) {
            // The 3D tutorial's "rotate" animation: the model turns once around its up axis per
            // loop of the animation, starting from the overview eye.
            case 3: {
                TutorialPageFragment fragment = (TutorialPageFragment) owner;
                ThreeDSurfaceView view = fragment.binding.surfaceView;
                Rotation camera = view.camera;
                double radius = Math.sqrt(camera.eyeX * camera.eyeX + camera.eyeZ * camera.eyeZ);
                double yaw = -Math.PI / 4.0 + animator.getAnimatedFraction() * 2.0 * Math.PI;
                camera.setEye((float) (radius * Math.sin(yaw)), camera.eyeY, (float) (radius * Math.cos(yaw)));
                camera.dirty = true;
                view.requestRender();
                break;
            }
            // Replay of a finished 3D picture: the saved cubes up to the animated record index
            // are shown (drawn as painted), the later ones hidden.
            case 4: {
                ThreeDSurfaceView view = (ThreeDSurfaceView) owner;
                int step = (Integer) animator.getAnimatedValue();
                Game game = view.game;
                ArrayList<Short> records = game.saveBuffer.records;
                for (int i = 0; i < records.size(); i++) {
                    Cube cube = game.cubeById(records.get(i));
                    if (cube != null) {
                        cube.correct = i <= step;
                    }
                }
                view.requestRender();
                break;
            }
            default:
                break;
        }
    }
}
