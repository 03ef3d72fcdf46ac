package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.elremex.pixel3d.ThreeDSurfaceView;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import app.widget.CheckToggle;

import app.panel.PanelController;

/**
 * A single listener serves several owner types. The kind selects the cast, so the owner must match
 * the kind or a ClassCastException follows.
 */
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
            // Kind 3 clears the same fields on cancel as on end. Android still calls
            // onAnimationEnd after a cancel, so the other kinds are handled there.
            case 3:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.owner;
                actionBarOverlayLayout.G = null;
                actionBarOverlayLayout.q = false;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((HideBottomViewOnScrollBehavior) this.owner).c = null;
                return;
            case 1:
                super.onAnimationEnd(animator);
                ((ThreeDSurfaceView) this.owner).animator = null;
                return;
            case 2:
                // Kind 2 applies the stored checked state to the box, then starts the toggle's
                // follow-up animator.
                CheckToggle checkToggle = (CheckToggle) this.owner;
                checkToggle.checkBox.setChecked(checkToggle.checked);
                checkToggle.animator.start();
                return;
            case 3:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.owner;
                actionBarOverlayLayout.G = null;
                actionBarOverlayLayout.q = false;
                return;
            // Any other kind, negative ones included, treats the owner as a PanelController. The
            // listener removes itself so a reused animator does not close the panel again.
            default:
                ((PanelController) this.owner).close();
                animator.removeListener(this);
                return;
        }
    }
}
