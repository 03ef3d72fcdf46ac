package ui;

import android.view.View;

/**
 * Click handler with an empty body, used so a view takes taps without acting on them.
 */
public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
