package ui;

import android.os.Build;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment {
    // The app's dialogs draw their own header, so the window gets no title bar.
    public final void configureDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    // Closes the dialog; subclasses also report the close to their listener.
    public void dismissDialog() {
        dismiss();
    }

    // Shows the dialog only when the manager allows it and it is not already added.
    public final void showSafely(FragmentManager manager, String tag) {
        // On API 16 and below manager.isStateSaved() is not checked.
        if (Build.VERSION.SDK_INT <= 16 || !manager.isStateSaved()) {
            try {
                if (!this.isAdded()) {
                    super.show(manager, tag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
