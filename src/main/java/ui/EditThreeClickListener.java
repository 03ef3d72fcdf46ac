/*
 * Handles clicks in EditThreeFragment's two-tool dialog; index is the role given in onViewCreated.
 * Index 0 selects tool 1 and index 1 selects tool 2, each giving the tapped image the selected
 * background and clearing the other's. Any other index closes the dialog and hands the chosen tool
 * to the parent fragment, which then starts its timer.
 */
package ui;

import android.os.Handler;
import android.view.View;

import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.fragment.EditThreeFragment;

public final class EditThreeClickListener implements View.OnClickListener {
    public final int index;
    public final EditThreeDialogFragment owner;

    public EditThreeClickListener(EditThreeDialogFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                EditThreeDialogFragment dialog = this.owner;
                // Tool 1 belongs to firstImage; setBackgroundResource(0) on secondImage drops its
                // highlight, so exactly one image looks selected.
                dialog.selectedTool = 1;
                dialog.binding.firstImage.setImageResource(R.drawable.boost_magic_icon);
                dialog.binding.firstImage.setBackgroundResource(R.drawable.shape_tool_selected_bg);
                dialog.binding.secondImage.setImageResource(R.drawable.boost_neptune_blue_icon);
                dialog.binding.secondImage.setBackgroundResource(0);
                return;
            case 1:
                dialog = this.owner;
                dialog.selectedTool = 2;
                dialog.binding.secondImage.setImageResource(R.drawable.boost_neptune_icon);
                dialog.binding.secondImage.setBackgroundResource(R.drawable.shape_tool_selected_bg);
                dialog.binding.firstImage.setImageResource(R.drawable.boost_bomb_icon);
                dialog.binding.firstImage.setBackgroundResource(0);
                return;
            default:
                dialog = this.owner;
                // dismissDialog() clears the fragment's chooseDialog before the tool is applied.
                dialog.dismissDialog();
                EditThreeFragment fragment = dialog.listener;
                // With no parent EditThreeFragment the dialog still closes, but the choice is not
                // applied.
                if (fragment != null) {
                    // The dialog's last choice becomes the fragment's tool: 2 unless firstImage
                    // was tapped last; toolState is set to 1 before applyTool runs.
                    int tool = dialog.selectedTool;
                    fragment.selectedTool = tool;
                    fragment.toolState = 1;
                    fragment.applyTool(tool);
                    Handler handler = fragment.timerHandler;
                    if (handler != null) {
                        // Schedules an empty message with what 0 after 120000 ms, two minutes;
                        // AnimatorEventListener kind 3 clears every pending message on this same
                        // handler when its animation ends or is cancelled.
                        handler.sendEmptyMessageDelayed(0, 120000L);
                    }
                }

        }
    }
}
