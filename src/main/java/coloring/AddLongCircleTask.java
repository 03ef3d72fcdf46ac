/*
 * Runnable that reads the finish view model's hint level and hint list, then publishes a
 * BeanLongCircle to pixelCount at the stored x, y and radius, using the imageid of the chosen
 * icon.
 */
package coloring;

import app.badge.BadgeActionViewModel;

import com.fenritro.pixelcolor.bean.BaseIcon;
import com.fenritro.pixelcolor.bean.BeanLongCircle;

import java.util.List;

public final class AddLongCircleTask implements Runnable {
    public final ThreeDManager manager;
    public final float x, y;
    public final float radius;

    public AddLongCircleTask(ThreeDManager manager,float x, float y,float radius) {
        this.manager = manager;
        this.x = x;
        this.y = y;
        this.radius=radius;
    }

    @Override
    public final void run() {
        BadgeActionViewModel model = manager.finishRef.get();
        // Nothing is published unless hintLevel is non-null and not negative and hintCount is a
        // non-empty list. The level is then used as the list index, so level 1 over three icons
        // picks the second icon's imageid.
        if (model.hintLevel.getValue()!= null && ((Integer) model.hintLevel.getValue()).intValue() >= 0 && model.hintCount.getValue()!= null && ((List) model.hintCount.getValue()).size() > 0) {
            int imageid = ((BaseIcon) ((List) model.hintCount.getValue()).get((Integer) model.hintLevel.getValue())).imageid;
            model.pixelCount.setValue(new BeanLongCircle(x, y,radius, imageid));
        }
    }
}
