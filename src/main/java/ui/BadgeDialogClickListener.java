/*
 * Routes taps in the thumbnail dialog to one of four outcomes picked by the action code given at
 * construction: 0 closes, 1 shares, 2 saves, and any other value deletes. Every path first closes
 * the dialog through dismissDialog, which already sends the dismissed callback. When the fragment
 * found a parent listener, it then passes the "position" argument to the matching callback.
 */
package ui;

import android.view.View;

public final class BadgeDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ThumbnailDialogFragment dialog;

    public BadgeDialogClickListener(ThumbnailDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The codes match the order the dialog wires its views: icon 0, top layout 1, bottom
        // layout 2, panel 3.
        switch (this.action) {
            case 0:
                this.dialog.dismissDialog();
                return;
            case 1: {
                final ThumbnailDialogFragment fragment = this.dialog;
                fragment.dismissDialog();
                // The parent receives onThumbnailDialogDismissed before onShare, because
                // dismissDialog runs first; a missing "position" argument reads as 0.
                if (fragment.listener != null)
                    fragment.listener.onShare(fragment.getArguments().getInt("position"));
                return;
            }
            case 2: {
                final ThumbnailDialogFragment fragment = this.dialog;
                fragment.dismissDialog();
                if (fragment.listener != null)
                    fragment.listener.onSave(fragment.getArguments().getInt("position"));
                return;
            }
            default: {
                final ThumbnailDialogFragment fragment = this.dialog;
                fragment.dismissDialog();
                if (fragment.listener != null)
                    fragment.listener.onDelete(fragment.getArguments().getInt("position"));
                return;
            }
        }
    }
}
