/*
 * Observer for the home tabs owner: mode 0 casts the value to a list and any other mode to a
 * Boolean. Each branch only casts and dereferences the owner, so a wrong type or null owner
 * throws.
 */
package app.pixelcolor.ui2;

import java.util.List;

public final class GatherStateObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final HomeTabsFragment owner;

    public GatherStateObserver(HomeTabsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch(mode){
            case 0:{
                List icons = (List) value;
                HomeTabsFragment owner = this.owner;
                owner.getClass();
                break;
            }
            default:{
                Boolean isVideoLoadFinished = (Boolean) value;
                HomeTabsFragment owner = this.owner;
                owner.getClass();
                break;
            }

        }

    }
}
