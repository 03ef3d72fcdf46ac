/*
 * Handles the two taps of the rate dialog. Code 0 simply closes it. Any other code opens this
 * app's store listing, records acceptance as "clickOK" in the "rateInfo" preferences, and then
 * closes the dialog.
 */
package ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.fenritro.pixelcolor.application.MainApplication;

public final class RateAppClickListener implements View.OnClickListener {
    public final int action;
    public final RateDialogFragment dialog;

    public RateAppClickListener(RateDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.dismissDialog();
                return;
            default:{
                final RateDialogFragment fragment = this.dialog;

                // The market scheme is tried first; if no activity handles it, the web listing at
                // the same package id is opened instead.
                Uri playUriFull = Uri.parse("market://details?id=" + MainApplication.getInstance().getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, playUriFull);

                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MainApplication.getInstance().getPackageName())));
                }

                // apply writes in the background. The flag is set as soon as a listing has been
                // launched, whether or not the user then rates.
                SharedPreferences.Editor rateEditor = MainApplication.getInstance().getSharedPreferences("rateInfo", Context.MODE_PRIVATE).edit();
                rateEditor.putBoolean("clickOK", true);
                rateEditor.apply();
                fragment.dismissDialog();
                break;
            }
        }
    }
}
