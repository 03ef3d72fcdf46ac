/*
 * Runnable whose kind 0 derives the finish view model's useAppDays code from the bucket and boom
 * mode flags and their counts.
 */
package coloring;

import app.badge.BadgeActionViewModel;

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
                // Bucket mode is tested first and wins when both modes are on: it gives 1 with a
                // positive boomCount and 2 otherwise, a null count included. Boom mode alone gives
                // 3 or 4 the same way from bucketCount. With neither mode on, useAppDays is left
                // unchanged.
                if(model.bucketMode.getValue()!= null && (Boolean) model.bucketMode.getValue())
                {
                    if(model.boomCount.getValue() != null && ((Integer) model.boomCount.getValue()).intValue()>0)
                        model.useAppDays.setValue(1);
                    else
                        model.useAppDays.setValue(2);
                }
                else if(model.boomMode.getValue()!= null && (Boolean) model.boomMode.getValue())
                {
                    if(model.bucketCount.getValue() != null && ((Integer) model.bucketCount.getValue()).intValue()>0)
                        model.useAppDays.setValue(3);
                    else
                        model.useAppDays.setValue(4);
                }

                break;
            default:
                BadgeActionViewModel model2 = manager.finishRef.get();

                break;
        }
    }
}
