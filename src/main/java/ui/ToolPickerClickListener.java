/*
 * Handles clicks in ToolPickerDialogFragment. Indices 0, 1 and 2 select tools 0, 1 and 2; each
 * gives the tapped image the selected background, clears the other two backgrounds and swaps in
 * the matching icons. Any higher index closes the dialog and reports the selected tool to the
 * parent.
 */
package ui;

import android.view.View;

import com.fenritro.pixelcolor.R;

public final class ToolPickerClickListener implements View.OnClickListener {
    public final int index;
    public final ToolPickerDialogFragment owner;

    public ToolPickerClickListener(ToolPickerDialogFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ToolPickerDialogFragment dialog = this.owner;
                // Tool 0 belongs to thirdImage, not firstImage: image order and tool number
                // differ, in line with the indices set in onViewCreated.
                dialog.selectedTool = 0;
                dialog.binding.thirdImage.setImageResource(R.drawable.boost_hint_icon);
                dialog.binding.thirdImage.setBackgroundResource(R.drawable.shape_tool_selected_bg);
                dialog.binding.firstImage.setImageResource(R.drawable.boost_bomb_icon);
                dialog.binding.firstImage.setBackgroundResource(0);
                dialog.binding.secondImage.setImageResource(R.drawable.boost_neptune_blue_icon);
                dialog.binding.secondImage.setBackgroundResource(0);
                return;
            case 1:
                dialog = this.owner;
                dialog.selectedTool = 1;
                dialog.binding.firstImage.setImageResource(R.drawable.boost_magic_icon);
                dialog.binding.firstImage.setBackgroundResource(R.drawable.shape_tool_selected_bg);
                // In cases 1 and 2, thirdImage returns to boost_magic_yellom_icon rather than the
                // boost_hint_icon it opens with, so after any other tap its unselected look
                // differs from the starting one.
                dialog.binding.thirdImage.setImageResource(R.drawable.boost_magic_yellom_icon);
                dialog.binding.thirdImage.setBackgroundResource(0);
                dialog.binding.secondImage.setImageResource(R.drawable.boost_neptune_blue_icon);
                dialog.binding.secondImage.setBackgroundResource(0);
                return;
            case 2:
                dialog = this.owner;
                dialog.selectedTool = 2;
                dialog.binding.secondImage.setImageResource(R.drawable.boost_neptune_icon);
                dialog.binding.secondImage.setBackgroundResource(R.drawable.shape_tool_selected_bg);
                dialog.binding.thirdImage.setImageResource(R.drawable.boost_magic_yellom_icon);
                dialog.binding.thirdImage.setBackgroundResource(0);
                dialog.binding.firstImage.setImageResource(R.drawable.boost_bomb_icon);
                dialog.binding.firstImage.setBackgroundResource(0);
                return;
            default:
                // Every index other than 0 to 2 confirms; onViewCreated uses 3 for this.
                dialog = this.owner;
                // dismiss() already reports onDismissed, so the listener sees onDismissed before
                // onToolSelected.
                dialog.dismiss();
                ToolSelectionCallback callback = dialog.listener;
                if (callback != null) {
                    // Reports whatever the last image tap set, or 0 from onViewCreated if no image
                    // was tapped.
                    callback.onToolSelected(dialog.selectedTool);
                }

        }
    }
}
