/*
 * A Glide target that asks for a 512x512 bitmap and uses it to start a 3D edit session. It caches
 * remote images, fades out the thumbnail, loads the model from the bitmap, seeds the badge view
 * model and slides the side views in. The fragment's "name" and "version" arguments supply the
 * model name, thumbnail file name and order version.
 */
package app.pixelcolor.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenritro.pixelcolor.R;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.util.compat.CompatUtils;
import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.fragment.EditThreeFragment;

public final class ThumbnailTarget extends CustomTarget<Bitmap> {
  public final EditThreeFragment fragment;
  public final String url;

  public ThumbnailTarget(EditThreeFragment editThreeFragment, String str) {
    super(512, 512);
    this.fragment = editThreeFragment;
    this.url = str;
  }

  @Override
  public final void onResourceReady(Bitmap obj, Transition imageTransition) {
    Bitmap bitmap = (Bitmap) obj;
    bitmap.getWidth();
    bitmap.getHeight();
    // Only URLs starting with http are cached, as <name>_0.png in pc_thumbnail, and the save
    // callback does nothing when it finishes.
    if (this.url.startsWith("http")) {
      Context context = MainApplication.instance;
      CompatUtils.saveBitmapAsync(bitmap, "pc_thumbnail", this.fragment.getArguments().getString("name") + "_0.png", new UnityTokenListener());
    }
    this.fragment.binding.thumbView.startAnimation(AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.edit_fade_out));
    this.fragment.binding.thumbView.setVisibility(View.GONE);
    // The OrderData passed to loadModel carries the name and version and marks the picture as not
    // finished.
    OrderData orderData = new OrderData();
    orderData.name = this.fragment.getArguments().getString("name");
    orderData.version = this.fragment.getArguments().getInt("version");
    orderData.isFinish = false;
    this.fragment.threeDManager.loadModel(this.fragment.binding.pixelView, this.fragment.getArguments().getString("name"), 1, bitmap, orderData);
    // Seeds a fresh session: boomLevel true, both modes off, and counts from preferences. After
    // this the null checks in EditThreeClickListener pass.
    this.fragment.badgeViewModel.boomLevel.setValue(true);
    this.fragment.badgeViewModel.bucketMode.setValue(false);
    this.fragment.badgeViewModel.boomCount.setValue(AppPrefs.getBoomNum());
    this.fragment.badgeViewModel.boomMode.setValue(false);
    this.fragment.badgeViewModel.bucketCount.setValue(AppPrefs.getBucketNum());
    Animation loadAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.slide_in_from_bottom);
    loadAnimation.setInterpolator(new DecelerateInterpolator());
    this.fragment.binding.dividerView.startAnimation(loadAnimation);
    Animation loadAnimation2 = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.slide_in_from_top);
    loadAnimation2.setInterpolator(new DecelerateInterpolator());
    this.fragment.binding.rightView.startAnimation(loadAnimation2);
    // Unless keyIs3DTipsDialogShow is true (default false), EditThreeFragmentTask action 5 is
    // posted on rootView 500 ms later.
    if (!AppPrefs.prefs.getBoolean("keyIs3DTipsDialogShow", false)) {
      this.fragment.rootView.postDelayed(new EditThreeFragmentTask(this.fragment, 5), 500L);
    }
  }

  /**
   * No resource is held, so clearing has nothing to release.
   */
  @Override
  public final void onLoadCleared(Drawable placeholder) {
  }
}
