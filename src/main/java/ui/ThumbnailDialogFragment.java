/*
 * Shows a saved thumbnail with close, share, save and delete actions, and reports them to a parent
 * that implements BadgeDialogListener. onAttach stores that parent. onViewCreated wires four views
 * to BadgeDialogClickListener with codes 0 to 3, and loads the image from storage when a "name"
 * argument is set. Both cancelling and dismissDialog send onThumbnailDialogDismissed, because
 * dismiss does not pass through onCancel.
 */
package ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.AbstractThreeLayoutBinding;

import com.bumptech.glide.Glide;
import com.fenritro.pixelcolor.R;

import app.storage.FileUtils;

public class ThumbnailDialogFragment extends BaseDialogFragment {

    public BadgeDialogListener listener;

    public AbstractThreeLayoutBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();

        // If the parent does not implement the interface, listener stays null and all callbacks
        // are skipped.
        if (parentFragment instanceof BadgeDialogListener)
            listener = (BadgeDialogListener)parentFragment;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (listener != null)
            listener.onThumbnailDialogDismissed();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimations);

        binding = DataBindingUtil.inflate(inflater, 2131492920, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.iconView.setOnClickListener(new BadgeDialogClickListener(this, 0));
        binding.topLayout.setOnClickListener(new BadgeDialogClickListener(this, 1));
        binding.bottomLayout.setOnClickListener(new BadgeDialogClickListener(this, 2));
        binding.panelLayout.setOnClickListener(new BadgeDialogClickListener(this, 3));

        String name = getArguments().getString("name");
        // A null or empty name skips loading, so the view keeps what the layout gives it.
        if (name != null && name.length() > 0)
        {
            // show image
            String filePath = FileUtils.getRootDir() + "/pc_thumbnail/" + name + "_" + getArguments().getInt("version") + ".png";
            // Clearing first cancels any request still bound to the view, so an earlier load
            // cannot overwrite this one; dontAnimate shows the image without a fade.
            Glide.with(getContext()).clear(binding.closeButton);
            Glide.with(getContext()).load(filePath)
                    .dontAnimate()
                    .into(binding.closeButton);
        }
    }

    // Dismiss the dialog
    public void dismissDialog() {
        // The click listener calls this before share, save or delete, so the parent hears of the
        // dismissal first.
        dismiss();

        if (listener != null)
            listener.onThumbnailDialogDismissed();
    }
}
