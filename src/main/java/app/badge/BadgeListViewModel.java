/*
 * Holds a plain badge list and a live value for the badge currently selected.
 */
package app.badge;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public final class BadgeListViewModel extends ViewModel {
    public final ArrayList badgeList = new ArrayList<>();
    public final MutableLiveData selectedBadge = new MutableLiveData();
}
