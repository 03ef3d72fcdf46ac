/*
 * Bottom navigation bar made of four BottomViewItem tabs taken from an inflated layout. Each tab
 * gets a BottomItemClickListener that carries its position. setItemSelected restyles every tab
 * from parallel icon and label arrays indexed by that position, and tab 0 starts selected.
 */
package com.fenritro.pixelcolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import app.listener.BottomItemClickListener;
import listener.BottomViewCallback;

public class BottomView extends ConstraintLayout {
    public final ArrayList<BottomViewItem> items;
    public final Context context;
    public BottomViewCallback callback;

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order of these ids defines each tab's index and must match the order of the icon and
        // label arrays below.
        int[] itemRes = { 2131296681, 2131296682, 2131296683, 2131296685 };
        items = new ArrayList<>();
        this.context = context;
        LayoutInflater.from(context).inflate(2131493040, this);
        items.clear();
        for (int id : itemRes) {
            items.add(findViewById(id));
        }
        for (int i = 0; i < items.size(); i++) {
            int index = i;
            items.get(i).setOnClickListener(new BottomItemClickListener(this, index));
        }
        // This works although the arrays are declared after the constructor, because Java runs
        // field initializers before the rest of the constructor body.
        setItemSelected(0);
    }

    /**
     * Every tab is restyled on each call; an index outside 0 to 3 leaves all tabs unselected.
     */
    public void setItemSelected(int index) {
        for (int i = 0; i < items.size(); i++) {
            if (i == index) {
                items.get(i).applyState(selectedIcons[i], labelIds[i], true);
            } else {
                items.get(i).applyState(unselectedIcons[i], labelIds[i], false);
            }
        }
    }

    public void setListener(BottomViewCallback l) {
        this.callback = l;
    }

    // 图标数组（未选中和选中）
    public final int[] unselectedIcons = {
            2131165402,
            2131165398,
            2131165400,
            2131165404
    };

    public final int[] selectedIcons = {
            2131165403,
            2131165399,
            2131165401,
            2131165405
    };

    /**
     * Label resources are shared by the selected and unselected states.
     */
    public final int[] labelIds = {
            2131886268,
            2131886267,
            2131886266,
            2131886269
    };
}
