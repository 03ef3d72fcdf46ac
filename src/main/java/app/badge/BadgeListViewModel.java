package app.badge;

import androidx.lifecycle.D_2;
import androidx.lifecycle.X_2;

import java.util.ArrayList;

/**
 * Holds the badge entries and the currently selected badge.
 */
public final class BadgeListViewModel extends X_2 {
    public final ArrayList badgeList = new ArrayList<>();
    public final D_2 selectedBadge = new D_2();
}
