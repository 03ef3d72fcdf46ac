/*
 * A LinearLayoutManager that reports it can scroll in neither direction, so a RecyclerView using
 * it lays items out in a line but does not scroll on user drags or flings.
 */
package com.fenritro.pixelcolor.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context, AttributeSet attr, int style, int def) {
        super(context, attr, style, def);
    }

    @Override
    public final boolean canScrollVertically() {
        return false;
    }

    @Override
    public final boolean canScrollHorizontally() {
        return false;
    }
}
