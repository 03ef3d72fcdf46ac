/*
 * Inflates a row layout with a title, a switch and a divider, and init sets the title and chooses
 * which of those parts are shown. The switch does not respond to its own clicks, so its state is
 * changed with setSwitchChecked and read back with getSwitchChecked.
 */
package com.fenritro.pixelcolor.view;

import app.bundle.DrawableUtils;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public class SettingItem extends ConstraintLayout {
    public final Context context;
    public final AppCompatTextView titleView;
    public final SwitchCompat switchView;
    public final View divider;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(2131492958, this);
        titleView = findViewById(2131296701);
        switchView = findViewById(2131296714);
        divider = findViewById(2131296698);
        // The switch ignores taps on itself; only setSwitchChecked changes its state.
        switchView.setClickable(false);
    }

    /**
     * Rows without a switch get a foreground drawable from DrawableUtils, only on API 23 and above
     * where View.setForeground exists; rows with a switch get none.
     */
    public final void init(String title, boolean hasSwitch, boolean showDivider) {
        titleView.setText(title);
        if (hasSwitch) {
            switchView.setVisibility(VISIBLE);
        } else {
            switchView.setVisibility(GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setForeground(DrawableUtils.createForeground(context));
            }
        }

        if (showDivider) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }

    public boolean getSwitchChecked() {
        return switchView.isChecked();
    }

    public void setSwitchChecked(boolean isChecked) {
        switchView.setChecked(isChecked);
    }

}
