/*
 * Click handler for the item picker. Code 0 closes the picker and reports the "position" argument
 * as the selection; any other code only closes it.
 */
package ui;

import android.view.View;

public final class PickerItemClickListener implements View.OnClickListener {
    public final int action;
    public final ItemPickerDialogFragment dialog;

    public PickerItemClickListener(ItemPickerDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                final ItemPickerDialogFragment fragment = this.dialog;
                // Closing comes first, so the parent gets onDismissed before onItemSelected.
                fragment.dismissDialog();
                if (fragment.listener != null)
                    fragment.listener.onItemSelected(fragment.getArguments().getInt("position"));
                break;
            default:
                this.dialog.dismissDialog();
                return;
        }
    }
}
