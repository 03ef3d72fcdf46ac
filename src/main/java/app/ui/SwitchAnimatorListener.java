/*
 * Acts on an animator's end according to kind. Kind 1 treats owner as a ThreeDSurfaceView and
 * clears its animator field once the animation ends, and other kinds do nothing on end. Cancel
 * falls through to the adapter default for every kind.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.elremex.pixel3d.ThreeDSurfaceView;

public final class SwitchAnimatorListener extends AnimatorListenerAdapter {
    // Selects the owner's type and what is done when the animation stops
    public final int kind;
    public final Object owner;

    public SwitchAnimatorListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                super.onAnimationEnd(animator);
                ((ThreeDSurfaceView) this.owner).animator = null;
                return;
        }
    }
}
