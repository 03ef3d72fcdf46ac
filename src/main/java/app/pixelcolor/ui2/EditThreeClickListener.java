/*
 * Handles clicks on the 3D edit screen, and the action int picks the handler. 0 resets and goes
 * back, 1, 3 and 4 deal with the boom and bucket tools, 2 animates the camera, 5 starts a rewarded
 * video, and any other value hides the tip and turns both tools off. Tool state lives in the
 * fragment's BadgeActionViewModel LiveData fields, so branches check getValue() for null before
 * unboxing. In the code, bucketMode is paired with boomCount and pendingAction 1, and boomMode
 * with bucketCount and pendingAction 2. When a paired count is 0, the handler records
 * pendingAction and shows a rewarded ad, or a toast when offline.
 */
package app.pixelcolor.ui2;

import android.animation.ValueAnimator;
import android.view.View;

import app.badge.BadgeActionViewModel;
import app.pixelcolor.ui3.AppUtils;
import app.ui.SwitchAnimatorListener;
import app.util.compat.CompatUtils;
import coloring.ThreeDManager;
import com.elremex.pixel3d.ThreeDSurfaceView;
import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.fragment.EditThreeFragment;
import scene.Rotation;
import app.render.TransformUpdateListener;

public final class EditThreeClickListener implements View.OnClickListener {

  public final int action;
  public final EditThreeFragment fragment;

  public EditThreeClickListener(EditThreeFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {

    switch (this.action) {
      case 0: {
        EditThreeFragment fragment = this.fragment;
        // The 3D manager is reset before the fragment handles back.
        fragment.threeDManager.reset();
        fragment.onBackPressed();
        break;
      }
      // Two checks run in turn: bucketMode on with boomCount 0 asks for an ad with pendingAction
      // 1, then boomMode on with bucketCount 0 does the same with pendingAction 2. The first check
      // does not break, so the second is still evaluated after it.
      case 1: {
        EditThreeFragment fragment = this.fragment;
        if (fragment.badgeViewModel.bucketMode.getValue() != null) {
          if (fragment.badgeViewModel.boomCount.getValue() != null) {
            if (fragment.badgeViewModel.bucketMode.getValue()) {
              if (fragment.badgeViewModel.boomCount.getValue() == 0) {
                fragment.pendingAction = 1;
                // Offline, only a string-resource toast is shown, and pendingAction stays set.
                if (AppUtils.isNetworkAvailable(fragment.getContext())) {
                  fragment.showRewardedAd();
                } else {
                  CompatUtils.showToast(fragment.getContext(), fragment.getString(2131886302));
                }
              }
            }
          }
        }
        if (fragment.badgeViewModel.boomMode.getValue() != null) {
          if (fragment.badgeViewModel.bucketCount.getValue() != null) {
            if (fragment.badgeViewModel.boomMode.getValue()) {
              if (fragment.badgeViewModel.bucketCount.getValue() == 0) {
                fragment.pendingAction = 2;
                if (AppUtils.isNetworkAvailable(fragment.getContext())) {
                  fragment.showRewardedAd();
                  break;
                } else {
                  CompatUtils.showToast(fragment.getContext(), fragment.getString(2131886302));
                  break;
                }
              }
            }
          }
        }
        break;
      }
      // Moves the camera between its saved view and a fixed default view over 500 ms. This happens
      // only when boomLevel is non-null and the surface view has no animator yet. shareImage is
      // made unclickable before those checks, so it is disabled even when no animation starts.
      case 2: {
        EditThreeFragment fragment = this.fragment;
        if (fragment.badgeViewModel.boomLevel.getValue() != null) {
          fragment.binding.shareImage.setClickable(false);
          ThreeDManager manager = fragment.threeDManager;
          boolean isBoomIn = fragment.badgeViewModel.boomLevel.getValue();
          ThreeDSurfaceView threeDView = (ThreeDSurfaceView) manager.viewRef.get();
          if (threeDView != null && threeDView.animator == null) {
            float zEnd = 30.0f;
            // With isBoomIn true, the targets are the view's stored fields. Otherwise they are the
            // defaults: zoom 1, pitch and yaw 0, and the eye at x -30, y 30, z 30.
            float xEnd = isBoomIn ? threeDView.defaultZoom : 1.0f;
            float yEnd = isBoomIn ? threeDView.tiltAngle : 0.0f;
            float spinEnd = isBoomIn ? threeDView.spinAngle : 0.0f;
            float ranxEnd = isBoomIn ? threeDView.minTilt : -30.0f;
            float ranyEnd = isBoomIn ? threeDView.maxTilt : 30.0f;
            if (isBoomIn) {
              zEnd = threeDView.tiltLimit;
            }
            Rotation rotation = threeDView.camera;
            // The eye's x/z movement is expressed as an angle: angle2 is polarAngle of the target
            // (x, z) minus polarAngle of the current (x, z). The start x and z are passed along
            // with it.
            double angle1 = ThreeDSurfaceView.polarAngle(rotation.eyeX, rotation.eyeZ);
            double angle2 = ThreeDSurfaceView.polarAngle(ranxEnd, zEnd) - angle1;
            float currentX = rotation.eyeX;
            float currentZ = rotation.eyeZ;
            // Each delta is target minus current value. ofFloat(1, 0) gives values falling from 1
            // to 0 over 500 ms, and TransformUpdateListener combines them with these deltas.
            float deltaZoom = xEnd - threeDView.renderer.zoom;
            float deltaPitch = yEnd - threeDView.renderer.touchX;
            float deltaYaw = spinEnd - threeDView.renderer.touchY;
            float deltaY = ranyEnd - rotation.eyeY;
            threeDView.animator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(500L);
            threeDView.animator.addUpdateListener(new TransformUpdateListener(threeDView, xEnd, deltaZoom, yEnd, deltaPitch, spinEnd, deltaYaw, angle2, currentX, currentZ, ranyEnd, deltaY, isBoomIn));
            threeDView.animator.addListener(new SwitchAnimatorListener(threeDView, 1));
            threeDView.animator.start();
            // When heading to the default view, the current zoom, touch values and eye position
            // are copied into the fields the isBoomIn path reads, so the next opposite click
            // returns here. firstDrag is set too.
            if (!isBoomIn) {
              threeDView.defaultZoom = threeDView.renderer.zoom;
              threeDView.tiltAngle = threeDView.renderer.touchX;
              threeDView.spinAngle = threeDView.renderer.touchY;
              threeDView.minTilt = threeDView.camera.eyeX;
              threeDView.maxTilt = threeDView.camera.eyeY;
              threeDView.tiltLimit = threeDView.camera.eyeZ;
              threeDView.firstDrag = true;
              break;
            }
          }
        }
        break;
      }
      // Toggles bucketMode when boomCount is non-zero, and resets the 3D manager when switching it
      // on from off. A zero boomCount falls back to the rewarded-ad path with pendingAction 1. A
      // null in any of the four values makes the click do nothing.
      case 3: {
        EditThreeFragment fragment = this.fragment;
        if (fragment.badgeViewModel.bucketMode.getValue() != null) {
          if (fragment.badgeViewModel.boomCount.getValue() != null) {
            if (fragment.badgeViewModel.boomMode.getValue() != null) {
              if (fragment.badgeViewModel.bucketCount.getValue() != null) {
                if (fragment.badgeViewModel.boomCount.getValue() != 0) {
                  if (!fragment.badgeViewModel.bucketMode.getValue()) {
                    fragment.threeDManager.reset();
                  }
                  fragment.badgeViewModel.setBucketMode(Boolean.valueOf(true ^ fragment.badgeViewModel.bucketMode.getValue()));
                  break;
                } else {
                  fragment.pendingAction = 1;
                  if (AppUtils.isNetworkAvailable(fragment.getContext())) {
                    fragment.showRewardedAd();
                    break;
                  } else {
                    CompatUtils.showToast(fragment.getContext(), fragment.getString(2131886302));
                    break;
                  }
                }
              }
            }
          }
        }
        break;
      }
      // Mirrors case 3 for boomMode: it is gated on bucketCount, resets when turning on, and uses
      // pendingAction 2.
      case 4: {
        EditThreeFragment fragment = this.fragment;
        if (fragment.badgeViewModel.bucketMode.getValue() != null) {
          if (fragment.badgeViewModel.boomCount.getValue() != null) {
            if (fragment.badgeViewModel.boomMode.getValue() != null) {
              if (fragment.badgeViewModel.bucketCount.getValue() != null) {
                if (fragment.badgeViewModel.bucketCount.getValue() != 0) {
                  if (!fragment.badgeViewModel.boomMode.getValue()) {
                    fragment.threeDManager.reset();
                  }
                  BadgeActionViewModel badgeActionViewModel = fragment.badgeViewModel;
                  badgeActionViewModel.setBoomMode(Boolean.valueOf(true ^ badgeActionViewModel.boomMode.getValue()));
                  break;
                } else {
                  fragment.pendingAction = 2;
                  if (AppUtils.isNetworkAvailable(fragment.getContext())) {
                    fragment.showRewardedAd();
                    break;
                  } else {
                    CompatUtils.showToast(fragment.getContext(), fragment.getString(2131886302));
                    break;
                  }
                }
              }
            }
          }
        }
        break;
      }
      // Needs both a network and a ready video ad. Each failure shows its own string-resource
      // toast. On success, pendingAction 3 is recorded and animationView is cancelled before the
      // video shows.
      case 5: {
        EditThreeFragment fragment = this.fragment;
        if (AppUtils.isNetworkAvailable(fragment.getContext())) {
          if (DoodleAds.isVideoAdsReady()) {
            fragment.pendingAction = 3;
            fragment.binding.animationView.cancelAnimation();
            DoodleAds.showVideoAds();
            break;
          } else {
            CompatUtils.showToast(fragment.getContext(), fragment.getString(2131886301));
            break;
          }
        } else {
          CompatUtils.showToast(fragment.getContext(), fragment.getString(2131886302));
          break;
        }
      }
      // Hides the tip view (8 is View.GONE) and switches off whichever tool mode is on, skipping
      // null values.
      default: {
        EditThreeFragment fragment = this.fragment;
        fragment.binding.tipView.setVisibility(8);
        if (fragment.badgeViewModel.bucketMode.getValue() != null && fragment.badgeViewModel.bucketMode.getValue()) {
          fragment.badgeViewModel.setBucketMode(false);
        }
        if (fragment.badgeViewModel.boomMode.getValue() != null && fragment.badgeViewModel.boomMode.getValue()) {
          fragment.badgeViewModel.setBoomMode(false);
        }
        break;
      }
    }
  }
}
