/*
 * Runnable that saves a thumbnail bitmap asynchronously under pc_thumbnail and hands the result to
 * a view model through an ActionTask. Kind 0, used for finished orders, pairs the finish model
 * with ActionTask kind 4 and the bitmap. Any other kind pairs the progress model with kind 5 and
 * the order.
 */
package coloring;

import android.graphics.Bitmap;

import app.badge.BadgeActionViewModel;
import app.badge.PixelViewModel;
import app.util.compat.CompatUtils;
import app.pixel.ActionTask;

import com.fenritro.pixelcolor.bean.OrderData;

public final class ThumbnailTask implements Runnable {
    public final int kind;
    public final ThreeDManager manager;
    public final Bitmap bitmap;
    public final OrderData order;

    public ThumbnailTask(ThreeDManager manager,Bitmap bitmap, OrderData order,int kind) {
        this.kind = kind;
        this.manager=manager;
        this.bitmap=bitmap;
        this.order=order;
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:
                BadgeActionViewModel model = manager.finishRef.get();
                // The file name bumps the version: order "cat" at version 2 is saved as cat_3.png.
                CompatUtils.saveBitmapAsync(bitmap, "pc_thumbnail", order.name + "_" + (order.version + 1) + ".png",
                        new ActionTask(4, model, bitmap));
                break;
            default:
                PixelViewModel model2 = manager.progressRef.get();
                CompatUtils.saveBitmapAsync(bitmap, "pc_thumbnail", order.name + "_" + (order.version + 1) + ".png",
                        new ActionTask(5, model2, order));
                break;
        }
    }
}
