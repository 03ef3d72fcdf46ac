/*
 * A bottom-to-top dialog shown inside EditThreeFragment for choosing between two tools. onAttach
 * links the parent fragment. onViewCreated makes the dialog non-cancelable, preselects tool 2 and
 * wires three EditThreeClickListener instances. Those listeners change selectedTool and, on
 * confirm, pass it to the parent. Both dismissDialog and onCancel set the parent's chooseDialog
 * back to null.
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

import app.binding.AbstractTwoImagePanelBinding;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.fragment.EditThreeFragment;

public class EditThreeDialogFragment extends BaseDialogFragment {
    public AbstractTwoImagePanelBinding binding;
    public EditThreeFragment listener;
    /**
     * Holds 1 or 2 once the view exists; the constructor's 0 is replaced by 2 in onViewCreated
     * before any click can arrive.
     */
    public int selectedTool;

    public EditThreeDialogFragment() {
        this.selectedTool = 0;
    }

    @Override
    public final void dismissDialog() {
        // Both closing and cancelling clear the parent's chooseDialog field.
        this.dismiss();
        EditThreeFragment fragment = this.listener;
        if (fragment != null) {
            fragment.chooseDialog = null;
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Only a parent of type EditThreeFragment becomes listener; shown anywhere else, listener
        // stays null and confirm applies nothing.
        if (this.getParentFragment() instanceof EditThreeFragment) {
            this.listener = (EditThreeFragment)this.getParentFragment();
        }

    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        EditThreeFragment fragment = this.listener;
        if (fragment != null) {
            fragment.chooseDialog = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog() must be non-null here, as it is when the fragment is shown as a dialog;
        // color 0 is fully transparent, so only the layout's own background shows.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getDialog().getWindow().setWindowAnimations(R.style.DialogBottomToTopStyle);
        // attachToParent is false because the dialog window adds the returned root itself.
        this.binding = (AbstractTwoImagePanelBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_choose_effect_three, container, false);
        return this.binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both the fragment and its dialog are made non-cancelable, so the usual way out is the
        // confirm tap on container.
        this.setCancelable(false);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        // These defaults match case 1 of EditThreeClickListener, so the dialog opens with tool 2
        // already selected.
        this.selectedTool = 2;
        this.binding.firstImage.setImageResource(R.drawable.boost_bomb_icon);
        this.binding.firstImage.setBackgroundResource(0);
        this.binding.firstImage.setOnClickListener(new EditThreeClickListener(this, 0));
        this.binding.secondImage.setImageResource(R.drawable.boost_neptune_icon);
        this.binding.secondImage.setBackgroundResource(R.drawable.shape_tool_selected_bg);
        this.binding.secondImage.setOnClickListener(new EditThreeClickListener(this, 1));
        // Index 2 sends container taps to the confirm branch.
        this.binding.container.setOnClickListener(new EditThreeClickListener(this, 2));
    }
}
