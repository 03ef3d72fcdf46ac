package ui;

import android.view.View;

import app.pixelcolor.ui2.NavigationFragment;

import com.fenritro.pixelcolor.R;

public final class BadgeClickListener implements View.OnClickListener {
    public final int index;
    public final BadgeEarnedDialog owner;

    public BadgeClickListener(BadgeEarnedDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Index 0 opens the sticker screen, then calls dismissDialog(); other indices only call dismissDialog().
        switch (this.index) {
            case 0:
            BadgeEarnedDialog dialog = this.owner;
            NavigationFragment navigation = dialog.mainFragment;
            if (navigation != null) {
                navigation.navigateTo(R.id.nav_sticker, null);
            }

            // dialog.dismissDialog() runs whether or not navigation happened.
            dialog.dismissDialog();
            return;
            default:
            this.owner.dismissDialog();
        }
    }
}
