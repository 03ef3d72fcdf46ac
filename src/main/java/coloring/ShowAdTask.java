/*
 * Runnable that switches on kind. Kind 0 treats target as a ThreeDManager and writes flag into the
 * finish model's boomLevel; any other kind casts target to the ads helper and passes it, with
 * flag, to g.
 */
package coloring;

import com.doodlemobile.helper.DoodleAds;

import app.badge.BadgeActionViewModel;

public final class ShowAdTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public ShowAdTask(Object target,boolean flag,int kind) {
        this.kind = kind;
        this.target=target;
        this.flag=flag;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                ThreeDManager manager = (ThreeDManager)target;
                BadgeActionViewModel model = manager.finishRef.get();
                model.boomLevel.setValue(flag);
                break;
            default:
                DoodleAds.g((DoodleAds) target, flag);
                break;
        }
    }
}
