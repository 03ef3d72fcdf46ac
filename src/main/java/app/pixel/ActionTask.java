/*
 * Runs one of several completion actions, chosen by kind, once a task is done, casting target and
 * argument to the types that kind expects. Kind 1 recycles a bitmap, saves the converted picture
 * and a new home order on the io scheduler, and appends the order to the view model's live list.
 * Kinds 2 and 3 queue staggered follow-up steps on an edit fragment's handler. Kind 4 recycles a
 * bitmap and raises an effect flag. Any other kind deletes the previous version's thumbnail and
 * updates the order version.
 */
package app.pixel;

import app.badge.BadgeActionViewModel;
import app.badge.OrderDeleteConsumer;
import app.badge.PixelViewModel;
import util.StringUtils;
import app.dispatch.RunnableTask;
import app.pixelcolor.ui2.EditFragment2Task;
import app.pixelcolor.ui2.EditFragmentTask;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.TaskCallback;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.ConvertFragment;
import com.fenritro.pixelcolor.fragment.EditFragment;
import com.fenritro.pixelcolor.fragment.EditFragment2;

import java.io.File;
import java.util.List;

public final class ActionTask implements TaskCallback {
    /**
     * Values 1 to 4 pick a branch. Any other value falls to the default branch, which expects a
     * PixelViewModel target and an OrderData argument.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onDone() {
        switch (this.kind) {
            case 1:
                ConvertFragment convertFragment = (ConvertFragment) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                convertFragment.getClass();
                // The converted bitmap is released here because this action no longer needs it.
                // The check skips a bitmap that was already recycled.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                PixelViewModel pixelViewModel = convertFragment.viewModel;
                PixelData pixelData = convertFragment.pixelData;
                pixelViewModel.getClass();
                // The timestamp is taken before either insert starts, so the order's workTime
                // records when this action ran.
                long timeMillis = System.currentTimeMillis();
                Completable pixelDataDaoInsert = AppDatabase.getInstance().pixelDataDao().insert(pixelData);
                Scheduler scheduler = Schedulers.io();
                Completable pixelInsertJob = pixelDataDaoInsert.subscribeOn(scheduler);
                // The picture insert runs on the io scheduler, and its outcome is delivered on the
                // main thread to an OrderDeleteConsumer built from the same view model.
                OrderDeleteConsumer pixelObserver = new OrderDeleteConsumer(pixelViewModel);
                pixelInsertJob.observeOn(AndroidSchedulers.mainThread()).subscribe(pixelObserver);
                OrderData orderData2 = new OrderData();
                orderData2.isHome = true;
                orderData2.name = pixelData.name;
                orderData2.workTime = timeMillis;
                orderData2.version = 0;
                Completable orderDataDaoInsert = AppDatabase.getInstance().orderDataDAO().insert(orderData2);
                Completable orderInsertJob = orderDataDaoInsert.subscribeOn(scheduler);
                // The order insert is subscribed with no callbacks, and the in-memory list below
                // is updated without waiting for it.
                orderInsertJob.observeOn(AndroidSchedulers.mainThread()).subscribe();
                MutableLiveData orderList = pixelViewModel.orderList;
                // When orderList.getValue() is null the new order is written only to the database;
                // otherwise the same list instance gets it and is passed to orderList.setValue.
                if (orderList.getValue() != null) {
                    List list = (List) orderList.getValue();
                    list.add(orderData2);
                    orderList.setValue(list);
                }
                return;
            case 2:
                EditFragment editFragment = (EditFragment) this.target;
                Bitmap bitmap2 = (Bitmap) this.argument;
                Handler handler = editFragment.handler;
                // Three steps are queued on the fragment's handler at 500, 1000 and 1500 ms, in
                // that order. Low-memory devices skip the 1000 ms step.
                handler.postDelayed(new RunnableTask(4, editFragment, bitmap2), 500L);
                if (!AppUtils.isLowMemoryDevice()) {
                    handler.postDelayed(new EditFragmentTask(editFragment, 5), 1000L);
                }
                handler.postDelayed(new EditFragmentTask(editFragment, 6), 1500L);
                return;
            case 3:
                EditFragment2 editFragment2 = (EditFragment2) this.target;
                Bitmap bitmap3 = (Bitmap) this.argument;
                Handler handler2 = editFragment2.handler;
                // The same 500, 1000 and 1500 ms sequence as kind 2, applied to EditFragment2 with
                // its own task codes.
                handler2.postDelayed(new RunnableTask(6, editFragment2, bitmap3), 500L);
                if (!AppUtils.isLowMemoryDevice()) {
                    handler2.postDelayed(new EditFragment2Task(editFragment2, 4), 1000L);
                }
                handler2.postDelayed(new EditFragment2Task(editFragment2, 5), 1500L);
                return;
            case 4:
                BadgeActionViewModel badgeActionViewModel = (BadgeActionViewModel) this.target;
                Bitmap bitmap4 = (Bitmap) this.argument;
                badgeActionViewModel.getClass();
                if (!bitmap4.isRecycled()) {
                    bitmap4.recycle();
                }
                // MutableLiveData.setValue must run on the main thread, so this kind, like kind 1,
                // needs onDone to be called there.
                badgeActionViewModel.effectCount.setValue(true);
                return;
            default:
                PixelViewModel pixelViewModel2 = (PixelViewModel) this.target;
                OrderData orderData3 = (OrderData) this.argument;
                pixelViewModel2.getClass();
                // A previous thumbnail is deleted only for version 2 or higher. Version 3 builds
                // name_2.png after the prefix from StringUtils.appendPath and /pc_thumbnail/.
                // Version 1 gives 0, so deletion is skipped.
                if (orderData3.version - 1 > 0) {
                    StringBuilder sb = new StringBuilder();
                    StringUtils.appendPath(sb, "/pc_thumbnail/");
                    sb.append(orderData3.name);
                    sb.append("_");
                    sb.append(orderData3.version - 1);
                    sb.append(".png");
                    File file = new File(sb.toString());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // The version update runs whether or not a file was deleted, and it receives the
                // order's current version unchanged.
                pixelViewModel2.updateOrderVersion(orderData3.name, orderData3.version, true, false);
                return;
        }
    }
}
