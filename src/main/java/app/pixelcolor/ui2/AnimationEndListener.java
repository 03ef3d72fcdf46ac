/*
 * Reacts to the end of view animations, with the int kind chosen at construction picking both the
 * action and the type that target must have. Kind 0 hides an EditFragment's separator, kind 1
 * hides its more image and credits a reward, and any other kind restarts a BadgesViewItem's glow.
 * Start and repeat events do nothing.
 */
package app.pixelcolor.ui2;

import android.view.View;
import android.view.animation.Animation;

import com.fenritro.pixelcolor.fragment.EditFragment;
import com.fenritro.pixelcolor.view.BadgesViewItem;

public class AnimationEndListener implements Animation.AnimationListener {
    public final int kind;
    /**
     * Cast in onAnimationEnd to EditFragment for kinds 0 and 1 and to BadgesViewItem otherwise, so
     * a mismatched pair throws ClassCastException there.
     */
    public final Object target;

    public AnimationEndListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0:
                EditFragment fragment0 = (EditFragment) target;
                fragment0.binding.separatorView.setVisibility(View.GONE);
                break;
            case 1:
                EditFragment fragment1 = (EditFragment) target;
                fragment1.binding.moreImage.setVisibility(View.GONE);
                // pendingType 0, 1 and 2 add stage to the hint, boom and bucket counts, and any
                // other value credits nothing.
                if (fragment1.pendingType == 0)
                    fragment1.viewModel.addHintNum(fragment1.stage);
                else if (fragment1.pendingType == 1)
                    fragment1.viewModel.addBoomNum(fragment1.stage);
                else if (fragment1.pendingType == 2)
                    fragment1.viewModel.addBucketNum(fragment1.stage);
                break;
            default:
                BadgesViewItem badgesViewItem = (BadgesViewItem) target;
                if (badgesViewItem.animating) {
                    badgesViewItem.rewardButton.startAnimation(badgesViewItem.glowAnimation);
                }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }
}
