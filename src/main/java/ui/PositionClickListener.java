/*
 * Handles clicks in PositionDialogFragment: index 0 closes the dialog and reports the position
 * stored in its arguments; any other index only closes it.
 */
package ui;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final int index;
    public final PositionDialogFragment owner;

    public PositionClickListener(PositionDialogFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PositionDialogFragment dialog = this.owner;
                dialog.dismissDialog();
                // The dialog needs an arguments Bundle, because a null one makes the getInt call
                // throw.
                PositionSelectionCallback callback = dialog.listener;
                if (callback != null) {
                    // dismissDialog() reports onDeleteDialogDismissed first; a missing "position" argument reads as 0.
                    callback.onPositionSelected(dialog.getArguments().getInt("position"));
                }

                return;
            default:
                this.owner.dismissDialog();
        }
    }
}
