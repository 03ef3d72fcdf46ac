/*
 * A non-cancelable dialog whose content depends on the "name" argument. "watermark" hides avatar
 * and name and loads a clock image into the badge with the watermark text. "hint", "boom" and
 * "bucket" show the avatar with the matching tool icon and description. onAttach takes a parent
 * implementing WatermarkDialogCallback as listener. closeButton only closes, while headerBar tries
 * to start the reward; dismiss and onCancel both report onCancelled.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.binding.ProfileHeaderBinding;
import app.glide.GlideRequestManager;
import com.bumptech.glide.Glide;

import com.fenritro.pixelcolor.R;

public class WatermarkDialogFragment extends BaseDialogFragment {
    public ProfileHeaderBinding binding;
    public WatermarkDialogCallback listener;

    @Override
    public final void dismiss() {
        // Every close through dismiss() ends by reporting onCancelled to the listener.
        super.dismiss();
        WatermarkDialogCallback callback = this.listener;
        if (callback != null) {
            callback.onCancelled();
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.getParentFragment() instanceof WatermarkDialogCallback) {
            // Only a parent fragment is checked; with any other host, listener stays null and
            // closing or rewards are not reported.
            this.listener = (WatermarkDialogCallback)this.getParentFragment();
        }

    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        WatermarkDialogCallback callback = this.listener;
        if (callback != null) {
            callback.onCancelled();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() must be non-null, as it is when shown as a dialog; color 0 makes the window
        // background transparent.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getDialog().getWindow().setWindowAnimations(R.style.DialogBottomToTopStyle);
        this.binding = (ProfileHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_watch, container, false);
        return this.binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setCancelable(false);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        // A "name" string is required: a missing Bundle or key makes the equals call below throw a
        // NullPointerException.
        String name = this.getArguments().getString("name");
        if (name.equals("watermark")) {
            // 8 is View.GONE and 0 is View.VISIBLE, so this case shows only the badge in place of
            // avatar and name.
            this.binding.avatar.setVisibility(8);
            this.binding.nameText.setVisibility(8);
            this.binding.badge.setVisibility(0);
            ((GlideRequestManager)Glide.with(this.getContext())).loadResourceId(R.drawable.clock_timer).skipMemoryCache(true).into(this.binding.badge);
            this.binding.subtitleText.setText(this.getString(R.string.watermark_detail));
        } else {
            this.binding.avatar.setVisibility(0);
            this.binding.nameText.setVisibility(0);
            this.binding.badge.setVisibility(8);
            // A name matching none of these keeps the layout's own avatar image and subtitle, with
            // avatar and nameText still visible.
            if (name.equals("hint")) {
                this.binding.avatar.setImageResource(R.drawable.boost_hint_icon);
                this.binding.subtitleText.setText(this.getString(R.string.boost_hint_detail));
            } else if (name.equals("boom")) {
                // "boom" uses boost_magic_icon and "bucket" uses boost_neptune_icon, the same
                // icons the tool pickers show for selected tools 1 and 2.
                this.binding.avatar.setImageResource(R.drawable.boost_magic_icon);
                this.binding.subtitleText.setText(this.getString(R.string.boost_magic_detail));
            } else if (name.equals("bucket")) {
                this.binding.avatar.setImageResource(R.drawable.boost_neptune_icon);
                this.binding.subtitleText.setText(this.getString(R.string.boost_neptune_detail));
            }
        }

        this.binding.closeButton.setOnClickListener(new WatermarkClickListener(this, 0));
        // Index 1 goes to the reward branch, which closes the dialog only if a video ad is ready.
        this.binding.headerBar.setOnClickListener(new WatermarkClickListener(this, 1));
    }
}
