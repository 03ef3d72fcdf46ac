package coloring;

import app.badge.BadgeActionViewModel;

/**
 * Runs on the handler's thread. Only kind 0 changes any state.
 */
public final class StateUpdateTask implements Runnable {
    public final int kind;
    public final ThreeDManager manager;

    public StateUpdateTask(ThreeDManager manager,int kind) {
        this.kind = kind;
        this.manager=manager;
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:
                BadgeActionViewModel model = manager.finishRef.get();
                // bucketMode takes precedence over boomMode. useAppDays gets 1 or 2 under
                // bucketMode (boomCount above zero or not). It gets 3 or 4 under boomMode alone
                // (bucketCount above zero or not). With neither on, nothing is set.
                if(model.bucketMode.d()!= null && (Boolean) model.bucketMode.d())
                {
                    if(model.boomCount.d() != null && ((Integer) model.boomCount.d()).intValue()>0)
                        model.useAppDays.g(1);
                    else
                        model.useAppDays.g(2);
                }
                else if(model.boomMode.d()!= null && (Boolean) model.boomMode.d())
                {
                    if(model.bucketCount.d() != null && ((Integer) model.bucketCount.d()).intValue()>0)
                        model.useAppDays.g(3);
                    else
                        model.useAppDays.g(4);
                }

                break;
            default:
                BadgeActionViewModel model2 = manager.finishRef.get();

                break;
        }
    }
}
