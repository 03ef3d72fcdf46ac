/*
 * One Animator.AnimatorListener serves several screens, with kind choosing what target is cast to
 * and what happens when an animation ends or is cancelled. Kinds 1 to 3 hide an edit screen's
 * animation view and clear its handler on both events. On end, kind 0 switches a badge dialog to a
 * looping animation, and kind 4 hides a second animation and posts a delayed hint. On end, kind 5
 * and every higher kind re-enable touch on a surface view and refresh its icons.
 */
package ui;

import android.animation.Animator;
import android.os.Handler;

import com.fenritro.pixelcolor.fragment.EditFragment;
import com.fenritro.pixelcolor.fragment.EditFragment2;
import com.fenritro.pixelcolor.fragment.EditThreeFragment;
import com.fenritro.pixelcolor.fragment.FinishThreeFragment;
import com.fenritro.pixelcolor.view.EditReallySurfaceView;
import com.fenritro.pixelcolor.view.EditSurfaceView;

import task.HintRunnable;

// Dispatches animator events to the target selected by kind.
public final class AnimatorEventListener implements Animator.AnimatorListener {
    /**
     * Picks the branch in onAnimationCancel and onAnimationEnd; target must be the class that
     * branch casts to, or a ClassCastException is thrown when the event arrives.
     */
    public final int kind;
    public final Object target;

    /**
     * Parameter order is target first, then kind.
     */
    public AnimatorEventListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreBadgeCancel(Animator animator) {
    }

    private final void ignoreBadgeRepeat(Animator animator) {
    }

    private final void ignoreBadgeStart(Animator animator) {
    }

    private final void ignoreEditRepeat(Animator animator) {
    }

    private final void ignoreEditStart(Animator animator) {
    }

    private final void ignoreEdit2Repeat(Animator animator) {
    }

    private final void ignoreEdit2Start(Animator animator) {
    }

    private final void ignoreEditThreeRepeat(Animator animator) {
    }

    private final void ignoreEditThreeStart(Animator animator) {
    }

    private final void ignoreFinishCancel(Animator animator) {
    }

    private final void ignoreFinishRepeat(Animator animator) {
    }

    private final void ignoreFinishStart(Animator animator) {
    }

    private final void ignoreReallySurfaceCancel(Animator animator) {
    }

    private final void ignoreReallySurfaceRepeat(Animator animator) {
    }

    private final void ignoreReallySurfaceStart(Animator animator) {
    }

    private final void ignoreSurfaceCancel(Animator animator) {
    }

    private final void ignoreSurfaceRepeat(Animator animator) {
    }

    private final void ignoreSurfaceStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        Handler handler;
        // Kind 0 and kinds 4 and up do nothing on cancel, so a cancelled badge animation never
        // starts its loop, and kinds 5 and up never set their touch flag back to true.
        switch(this.kind) {
        case 0:
            break;
        case 1:
            ((EditFragment)this.target).binding.animationView.setVisibility(8);
            handler = ((EditFragment)this.target).timerHandler;
            if (handler != null) {
                // Passing null removes every pending callback and message on that handler, not
                // only ones tied to this animation.
                handler.removeCallbacksAndMessages((Object)null);
            }

            break;
        case 2:
            ((EditFragment2)this.target).binding.animationView.setVisibility(8);
            // EditFragment2 keeps the same role in autoHideHandler rather than timerHandler.
            handler = ((EditFragment2)this.target).autoHideHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object)null);
            }

            break;
        case 3:
            ((EditThreeFragment)this.target).binding.animationView.setVisibility(8);
            handler = ((EditThreeFragment)this.target).timerHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object)null);
            }

            break;
        default:
            break;
        }

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Object current;
        Handler handler;
        switch(this.kind) {
        case 0:
            BadgeEarnedDialog dialog = (BadgeEarnedDialog)this.target;
            dialog.binding.animationView.setAnimation("lottie/badge_earned_loop.zip");
            // -1 is ValueAnimator.INFINITE, so the loop asset plays until stopped.
            dialog.binding.animationView.setRepeatCount(-1);
            dialog.binding.animationView.playAnimation();
            break;
        case 1:
            ((EditFragment)this.target).binding.animationView.setVisibility(8);
            handler = ((EditFragment)this.target).timerHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object)null);
            }

            break;
        case 2:
            ((EditFragment2)this.target).binding.animationView.setVisibility(8);
            handler = ((EditFragment2)this.target).autoHideHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object)null);
            }

            break;
        case 3:
            ((EditThreeFragment)this.target).binding.animationView.setVisibility(8);
            handler = ((EditThreeFragment)this.target).timerHandler;
            if (handler != null) {
                handler.removeCallbacksAndMessages((Object)null);
            }

            break;
        case 4:
            ((FinishThreeFragment)this.target).binding.secondAnimation.setVisibility(8);
            handler = ((FinishThreeFragment)this.target).handler;
            if (handler != null) {
                // Unlike kinds 1 to 3, this keeps the handler's queue and posts a HintRunnable
                // (kind 6, this listener as argument) 1800 ms later; a null handler skips the
                // hint.
                handler.postDelayed(new HintRunnable(this, 6), 1800L);
            }

            break;
        // Kind 5 and the default case do the same work on different view classes: touchEnabled on
        // EditReallySurfaceView, interactive on EditSurfaceView.
        case 5:
            current = this.target;
            ((EditReallySurfaceView)current).touchEnabled = true;
            ((EditReallySurfaceView)current).editViewModel.refreshIcons(((EditReallySurfaceView)current).pixelData.colorNumList, ((EditReallySurfaceView)current).pixelData.nowColorNumList);
            break;
        // Every kind above 5 lands here, so its target must be an EditSurfaceView.
        default:
            current = this.target;
            ((EditSurfaceView)current).interactive = true;
            ((EditSurfaceView)current).viewModel.refreshIcons(((EditSurfaceView)current).pixelData.colorNumList, ((EditSurfaceView)current).pixelData.nowColorNumList);
        }

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        // No kind reacts to a repeat.
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // No kind reacts to a start.
    }
}
