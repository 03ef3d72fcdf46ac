/*
 * Reacts to the end of view animations on the 3D edit screen, and the int mode decides what
 * happens. Mode 0 hides the title text. Any other mode hides the preview view and then credits the
 * fragment's pending count to the badge view model. The start and repeat callbacks do nothing.
 */
package app.pixelcolor.ui2;

import android.view.View;
import android.view.animation.Animation;

import com.fenritro.pixelcolor.fragment.EditThreeFragment;

public final class EditAnimationListener2 implements Animation.AnimationListener {

  public final int mode;
  public final EditThreeFragment fragment;

  public EditAnimationListener2(EditThreeFragment fragment, int mode) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override // android.view.animation.Animation.AnimationListener
  public final void onAnimationStart(Animation animation) {
    switch (this.mode) {
    }
  }

  @Override // android.view.animation.Animation.AnimationListener
  public final void onAnimationRepeat(Animation animation) {
    switch (this.mode) {
    }
  }

  @Override // android.view.animation.Animation.AnimationListener
  public final void onAnimationEnd(Animation animation) {
    switch (this.mode) {
      case 0:
        this.fragment.binding.titleText.setVisibility(View.GONE);
        break;
      default:
        EditThreeFragment fragment = this.fragment;
        fragment.binding.previewView.setVisibility(View.GONE);
        // A pendingMode of 1 adds pendingCount as booms and 2 adds it as buckets. Zero or any
        // other value adds nothing, and pendingMode is left as it is here.
        if (fragment.pendingMode != 0) {
          if (fragment.pendingMode == 1) {
            fragment.badgeViewModel.addBoom(fragment.pendingCount);
          } else if (fragment.pendingMode == 2) {
            fragment.badgeViewModel.addBucket(fragment.pendingCount);
          }
        }
        break;
    }
  }
}
