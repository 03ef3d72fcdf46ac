package ui;

import android.os.Build;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class BaseDialogFragment extends DialogFragment {
    // Shows the dialog only when the manager allows it and it is not already added.
    @Override
    public final void C(FragmentManager manager, String tag) {
        // On API 16 and below manager.H is not checked.
        if (Build.VERSION.SDK_INT <= 16 || !manager.H) {
            try {
                if (!this.isAdded()) {
                    super.C(manager, tag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
