/*
 * A non-cancelable, bottom-to-top dialog for choosing one of three tools, shown inside a parent
 * that implements ToolSelectionCallback. onAttach links that parent. onViewCreated preselects tool
 * 0 and attaches ToolPickerClickListener to the three images and the container. Image taps change
 * selectedTool, and the container tap closes the dialog and passes selectedTool to the parent.
 * Both dismiss and onCancel send onDismissed.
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

import app.binding.AbstractLinearPanelBinding;

import com.fenritro.pixelcolor.R;

public class ToolPickerDialogFragment extends BaseDialogFragment {
    public AbstractLinearPanelBinding binding;
    public ToolSelectionCallback listener;
    /**
     * The number reported on confirm: 0 for thirdImage, 1 for firstImage, 2 for secondImage.
     */
    public int selectedTool;

    public ToolPickerDialogFragment() {
        this.selectedTool = 0;
    }

    @Override
    public final void dismiss() {
        // Any close through dismiss(), including confirm, reports onDismissed.
        super.dismiss();
        ToolSelectionCallback callback = this.listener;
        if (callback != null) {
            callback.onDismissed();
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (this.getParentFragment() instanceof ToolSelectionCallback) {
            // Only a parent fragment is checked; an Activity implementing ToolSelectionCallback is
            // not picked up, so listener stays null there.
            this.listener = (ToolSelectionCallback)this.getParentFragment();
        }

    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ToolSelectionCallback callback = this.listener;
        if (callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() must be non-null, as it is when shown as a dialog; color 0 is fully
        // transparent, so only the layout's own background shows.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getDialog().getWindow().setWindowAnimations(R.style.DialogBottomToTopStyle);
        this.binding = (AbstractLinearPanelBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_choose_effect, container, false);
        return this.binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Disabled on both the fragment and the dialog, so the ways out are the container's
        // confirm or a direct call to dismiss().
        this.setCancelable(false);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        // Reset to 0 each time the view is created, in step with thirdImage being shown as
        // selected.
        this.selectedTool = 0;
        this.binding.thirdImage.setImageResource(R.drawable.boost_hint_icon);
        this.binding.thirdImage.setBackgroundResource(R.drawable.shape_tool_selected_bg);
        this.binding.thirdImage.setOnClickListener(new ToolPickerClickListener(this, 0));
        this.binding.firstImage.setImageResource(R.drawable.boost_bomb_icon);
        this.binding.firstImage.setBackgroundResource(0);
        this.binding.firstImage.setOnClickListener(new ToolPickerClickListener(this, 1));
        this.binding.secondImage.setImageResource(R.drawable.boost_neptune_blue_icon);
        this.binding.secondImage.setBackgroundResource(0);
        this.binding.secondImage.setOnClickListener(new ToolPickerClickListener(this, 2));
        this.binding.container.setOnClickListener(new ToolPickerClickListener(this, 3));
    }
}
