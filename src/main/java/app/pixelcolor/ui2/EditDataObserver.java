/*
 * Reacts to LiveData changes for the editing screen, with an integer action code fixed at
 * construction choosing which update each change drives on the shared fragment. Code 0 moves
 * banner views into the ad container, code 3 shows a loading animation, code 4 marks finished
 * colors, code 5 redraws the edit view's layers, and code 6 updates the toggle button icon and
 * makes it clickable again. Any other code receives the loaded PixelData, hides the loading and
 * cover views, plays the panel entry animations and binds the data to the edit view. Codes 1 and 2
 * only cast the value.
 */
package app.pixelcolor.ui2;

import com.fenritro.pixelcolor.R;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.doodlemobile.helper.DoodleAds;
import com.fenritro.pixelcolor.bean.BaseIcon;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.EditTestFragment;

import app.pixelcolor.ui3.AppUtils;
import app.glide.GlideRequestManager;
import com.bumptech.glide.Glide;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class EditDataObserver implements Observer {
    /**
     * Selects the branch in onChanged and must match the type of value the observed LiveData
     * emits, since each branch casts obj differently.
     */
    public final int action;
    public final EditTestFragment fragment;

    public EditDataObserver(EditTestFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        EditTestFragment fragment;
        switch (this.action) {
            case 0:
                // Re-attach the banner views to the ad container
                final List list = (List) obj;
                fragment = this.fragment;
                list.size();
                // Clearing first keeps repeated emissions from stacking banners in the container.
                fragment.binding.adContainer.removeAllViews();
                for (View view : (List<View>) list) {
                    if (view != null) {
                        new RelativeLayout.LayoutParams(-1, -1);

                        view.getParent();
                        // A View can have only one parent and addView throws IllegalStateException
                        // otherwise, so the view's old parent is emptied before it is re-added.
                        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeAllViews();

                        fragment.binding.adContainer.addView(view);
                    }
                }
                // The banner is shown only after the views are attached.
                DoodleAds.showBanner(true);
                return;
            case 1:
                Integer value = (Integer) obj;
                fragment = this.fragment;
                return;
            case 2:
                Boolean flag = (Boolean) obj;
                return;
            case 3:
                // Only a true value shows the loading animation; false leaves the screen as it is.
                if (((Boolean) obj).booleanValue()) {
                    this.fragment.editViewModel.isLoaded.setValue(Boolean.FALSE);
                    ((GlideRequestManager) Glide.with(this.fragment.getContext())).asGif().load(2131165483).into(this.fragment.binding.loadingImage);
                    this.fragment.binding.loadingImage.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 4:
                final List list2 = (List) obj;
                fragment = this.fragment;
                if (list2 != null) {
                    list2.size();
                    list2.size();
                    final List list3 = new ArrayList();

                    for (int i = 0; i < list2.size(); i++) {
                        // Only a percent of exactly 1.0f counts as complete; the icon at position
                        // i sets entry i of colorCompleteList, so both lists must share the same
                        // order.
                        if (((BaseIcon) list2.get(i)).percent == 1.0f) {
                            PixelData pixelData = fragment.binding.editView.pixelData;
                            // Before the default branch has bound PixelData, completions are
                            // skipped rather than recorded.
                            if (pixelData != null && pixelData.colorCompleteList != null) {
                                pixelData.colorCompleteList.set(i, 1);
                            }
                        } else {
                            list3.add((BaseIcon) list2.get(i));
                        }
                    }
                    list3.size();
                    list3.clear();
                }
                return;
            case 5:
                int value2 = ((Integer) obj).intValue();
                // Negative values skip the redraw.
                if (value2 >= 0) {
                    fragment = this.fragment;
                    // Both layers are rebuilt before postInvalidate, which, unlike invalidate, may
                    // be called off the main thread.
                    fragment.binding.editView.redrawColorLayer();
                    fragment.binding.editView.redrawGreyLayer();
                    fragment.binding.editView.postInvalidate();
                } else {
                    fragment = this.fragment;
                    return;
                }
                return;
            case 6:
                if (((Boolean) obj).booleanValue()) {
                    this.fragment.binding.toggleButton.setImageResource(2131165411);
                } else {
                    this.fragment.binding.toggleButton.setImageResource(2131165412);
                }
                // Re-enables the button that the click listener's default branch makes unclickable
                // before starting its animation, so each toggle allows one more tap.
                if (!this.fragment.binding.toggleButton.isClickable()) {
                    this.fragment.binding.toggleButton.setClickable(true);
                }
                return;
            default:
                PixelData pixelData2 = (PixelData) obj;
                // Reached once the loaded PixelData arrives, which ends the loading state started
                // by code 3.
                this.fragment.binding.loadingImage.setVisibility(View.GONE);
                Animation loadAnimation = AnimationUtils.loadAnimation(this.fragment.getContext(), R.anim.edit_fade_out);
                this.fragment.binding.coverView.startAnimation(loadAnimation);
                // The cover is set to GONE right after its fade-out animation starts.
                this.fragment.binding.coverView.setVisibility(View.GONE);
                loadAnimation = AnimationUtils.loadAnimation(this.fragment.getContext(), R.anim.slide_in_from_top);
                loadAnimation.setInterpolator(new DecelerateInterpolator());
                this.fragment.binding.headerPanel.startAnimation(loadAnimation);
                loadAnimation = AnimationUtils.loadAnimation(this.fragment.getContext(), R.anim.slide_in_from_bottom);
                loadAnimation.setInterpolator(new DecelerateInterpolator());
                this.fragment.binding.toolPanel.startAnimation(loadAnimation);
                // ready is set before the data is bound.
                this.fragment.binding.editView.ready = true;
                this.fragment.binding.editView.setPixelData(pixelData2);
                int col = pixelData2.col;
                // Only for purchased items, a background image named after the picture with
                // _bg.png is read from the download folder.
                if (this.fragment.isPurchased) {
                    StringBuilder s = new StringBuilder();
                    StringUtils.appendPath(s, "/pc_dl/");
                    s.append(pixelData2.name);
                    s.append("_bg.png");
                    Bitmap bitmap = BitmapFactory.decodeFile(s.toString());
                    // decodeFile returns null when the file is missing or cannot be decoded, and
                    // then no special bitmap is set.
                    if (bitmap != null) {
                        this.fragment.binding.editView.setSpecialBitmap(bitmap);
                    }
                }
                // The fragment is registered as listener only after the pixel data and any
                // background are in place.
                this.fragment.binding.editView.setEditViewListener(this.fragment);
                return;
        }
    }
}
