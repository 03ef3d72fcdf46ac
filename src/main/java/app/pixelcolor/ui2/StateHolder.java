/*
 * App bar offset listener that keeps its HomeTabsFragment and takes no action for any offset.
 */
package app.pixelcolor.ui2;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds a single HomeTabsFragment reference, fixed at construction.
 */
public final class StateHolder implements AppBarLayout.OnOffsetChangedListener {
    public final HomeTabsFragment owner;

    public StateHolder(HomeTabsFragment ownerRef) {
        this.owner = ownerRef;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }
}
