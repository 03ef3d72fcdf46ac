package app.ui;

// Kinds of SwitchAnimatorListener (SwitchAnimatorListener.java) whose owners R8 merged in from
// libraries: Material's HideBottomViewOnScrollBehavior (0), a check toggle (2), AppCompat's
// ActionBarOverlayLayout (3) and a panel (any other kind). They set the owners' internal fields
// under obfuscated names or need classes nobody has, so they cannot compile; the first-commit
// text stands here unchanged, in its order, out of the build (pom.xml).
import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import app.widget.CheckToggle;

import app.panel.PanelController;

    // From onAnimationCancel:
            // Kind 3 clears the same fields on cancel as on end. Android still calls
            // onAnimationEnd after a cancel, so the other kinds are handled there.
            case 3:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.owner;
                actionBarOverlayLayout.G = null;
                actionBarOverlayLayout.q = false;
                return;

    // From onAnimationEnd:
            case 0:
                ((HideBottomViewOnScrollBehavior) this.owner).c = null;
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
