/*
 * Holds the order list as LiveData and runs database reads and writes for pictures and orders with
 * RxJava: each query subscribes on the io scheduler and delivers to an observer on the main
 * thread. Saving progress runs as a chain. compareAndUpdateColors or resetPixelData fetch the
 * stored picture, generateThumbnail renders a bitmap, ThumbnailSaveObserver writes it, and
 * updateOrderVersion sets the matching order's version. Thumbnails are files named
 * name_version.png under pc_thumbnail. Methods that read orderList treat an unset value as having
 * no orders.
 */
package app.badge;

import app.delegate.TaggedDelegate;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.PixelData;

import app.action.SaveCompleteAction;
import app.network.ValueCallback2;
import app.pixelcolor.ui3.AppUtils;
import app.storage.FileUtils;
import app.text.FileNameUtils;
import app.util.compat.CompatUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class PixelViewModel extends ViewModel {

    /**
     * A list of OrderData that is edited in place. Setting the same list again is how observers
     * are told of those edits.
     */
    public final MutableLiveData orderList = new MutableLiveData();
    /**
     * A Boolean that is only written through setLoadingState.
     */
    public final MutableLiveData loadingState = new MutableLiveData();
    public final MutableLiveData pendingState = new MutableLiveData();

    /**
     * Loads the stored picture by name and passes it to PixelDataConsumer on the main thread,
     * together with the caller's copy and both flags.
     */
    public final void refreshPixelData(PixelData pixelData, String name, boolean z, boolean z2) {
        Single query = AppDatabase.getInstance().pixelDataDao()
                .getPixelDataByName(name).subscribeOn(Schedulers.io());

        PixelDataConsumer consumer = new PixelDataConsumer(this, z, z2, pixelData);

        query.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    /**
     * Returns true at the first order whose name matches and which AppUtils.hasSpecialGroup
     * accepts. An unset list gives false. This result decides how thumbnails are rendered and
     * whether a reset copies a bundled cover.
     */
    public final boolean isOrderInProgress(PixelData pixelData) {
        LiveData list = this.orderList;
        if (list.getValue() != null) {
            Iterator<OrderData> it = ((List<OrderData>) list.getValue()).iterator();
            while (it.hasNext()) {
                OrderData next = it.next();
                if (next.name.equals(pixelData.name) && AppUtils.hasSpecialGroup(next)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void loadAllOrders(boolean forceReload) {
        // Queries only when the list is unset, empty or a reload is forced; otherwise the current
        // list is passed to setValue again.
        if (this.orderList.getValue() == null || ((List) this.orderList.getValue()).size() == 0 || forceReload) {

            Single query = AppDatabase.getInstance().orderDataDAO().getAllOrderData().subscribeOn(Schedulers.io());
            OrderListConsumer consumer = new OrderListConsumer(this);

            query.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);

        } else {
            // LiveData's setValue dispatches even when the value is the same list, so observers
            // still get a callback without a query.
            this.orderList.setValue((List) this.orderList.getValue());
        }
    }

    /**
     * isInProgress is read from orderList on the calling thread before the render is scheduled, so
     * the io-thread render uses the value at call time.
     */
    public final void generateThumbnail(PixelData pixelData, int pageIndex, boolean recordTime, boolean isFinish) {
        boolean isInProgress = isOrderInProgress(pixelData);
        Callable callable = () -> CompatUtils.renderBitmap(pixelData, isInProgress);

        Single query = Single.fromCallable(callable).subscribeOn(Schedulers.io());
        ThumbnailSaveObserver saveObserver =
                new ThumbnailSaveObserver(this, pixelData, pageIndex, recordTime, isFinish);
        query.observeOn(AndroidSchedulers.mainThread()).subscribe(saveObserver);
    }

    /**
     * ColorCompareObserver compares the stored picture fetched by pixelData.name against this
     * in-memory pixelData.
     */
    public final void compareAndUpdateColors(PixelData pixelData, int pageIndex, boolean needsRefresh) {
        Single query =
                AppDatabase.getInstance().pixelDataDao()
                        .getPixelDataByName(pixelData.name).subscribeOn(Schedulers.io());

        ColorCompareObserver compareObserver =
                new ColorCompareObserver(this, pixelData, needsRefresh, pageIndex);

        query.observeOn(AndroidSchedulers.mainThread()).subscribe(compareObserver);
    }

    /**
     * Sets version to pageIndex + 1 on the first order with this name; workTime becomes the
     * current time, or -1 when not recorded. Returns early, without calling setValue, when the list is
     * unset or empty.
     */
    public final void updateOrderVersion(String name, int pageIndex, boolean recordTime, boolean isFinish) {
        List orders = (List) this.orderList.getValue();
        if (orders == null || orders.size() <= 0) {
            return;
        }


        // Only the first order with a matching name is changed, because the loop breaks after it.
        for (Object o : (List) this.orderList.getValue()) {

            OrderData orderData = (OrderData) o;

            if (orderData.name.equals(name)) {

                // For example, pageIndex 2 stores version 3, which matches the name_3.png
                // thumbnail written by ThumbnailSaveObserver.
                orderData.version = pageIndex + 1;

                if (recordTime) {
                    orderData.workTime = System.currentTimeMillis();
                } else {
                    orderData.workTime = -1L;
                }
                orderData.isFinish = isFinish;

                // Fetches the stored row by name and hands it to ValueCallback2 together with the
                // edited in-memory order. The code 26 is passed through unchanged.
                Single query = AppDatabase.getInstance().orderDataDAO()
                        .getOrderDataByName(orderData.name).subscribeOn(Schedulers.io());
                ValueCallback2 callback = new ValueCallback2(this, orderData, 26, false);

                query.observeOn(AndroidSchedulers.mainThread()).subscribe(callback);


                break;
            }
        }
        // This runs even when no name matched, so observers are notified in every case past the
        // early return.
        this.orderList.setValue((List) this.orderList.getValue());
    }


    /**
     * Writes the order on io and subscribes TaggedDelegate with code 24 on the main thread. Any
     * throwable raised while building the chain is rethrown unchecked.
     */
    public static void updateOrder(OrderData orderData) {
        try {
            Completable completable = AppDatabase.getInstance().orderDataDAO().update(orderData)
                    .subscribeOn(Schedulers.io());
            TaggedDelegate delegate =
                    new TaggedDelegate(
                            orderData,
                            24);
            completable.observeOn(AndroidSchedulers.mainThread()).subscribe(delegate);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Marks the first order with this name and showState 1 as shown by setting showState to 0, and
     * returns that order. It returns null when nothing matches or the list is unset. Separately,
     * it always queries the stored order by name for OrderListConsumer.
     */
    public final OrderData takeOrderByName(String name) {
        OrderData orderDataFound = null;
        if (this.orderList.getValue() != null) {
            List orders = (List) this.orderList.getValue();
            Iterator it = orders.iterator();

            while (it.hasNext()) {
                OrderData orderData = (OrderData) it.next();
                if (orderData.name.equals(name) && orderData.showState == 1) {
                    orderData.showState = 0;
                    orderDataFound = orderData;
                    break;
                }
            }
            // Set even when nothing matched, so observers are notified either way.
            this.orderList.setValue(orders);
        }

        Single query = AppDatabase.getInstance().orderDataDAO().getOrderDataByName(name).subscribeOn(Schedulers.io());

        OrderListConsumer consumer = new OrderListConsumer(this, name);
        query.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);


        return orderDataFound;
    }


    /**
     * Moves the base thumbnail name_0.png to the path built from pageIndex + 1 and deletes the
     * file for pageIndex, then records version pageIndex + 1 with workTime -1 and isFinish false.
     * For name "a" and pageIndex 2, the file deleted is a_2.png.
     */
    public final void advanceThumbnail(String name, int pageIndex, boolean notify) {
        String basePath = FileUtils.getRootDir() + "/pc_thumbnail/" + name + "_0.png";

        String nextPath = FileNameUtils.concatNumber(new StringBuilder().append(FileUtils.getRootDir()).append("/pc_thumbnail/").append(name).append("_"), pageIndex + 1, ".png");

        File baseFile = new File(basePath);
        if (baseFile.exists()) {
            FileUtils.renameFile(basePath, nextPath);
        }

        // When pageIndex is 0 nothing is deleted, because _0 is the base file that was just
        // renamed.
        if (pageIndex > 0) {
            String oldPath = FileUtils.getRootDir() + "/pc_thumbnail/" + name + "_" + pageIndex + ".png";

            File oldFile = new File(oldPath);
            if (oldFile.exists()) {
                oldFile.delete();
            }
        }

        updateOrderVersion(name, pageIndex, false, false);
        if (notify) {

            // Only true is ever set here; when notify is false, loadingState is left unchanged.
            setLoadingState(true);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(
            Throwable thrown)
            throws T {
        // T is inferred as RuntimeException at each call site, so this cast is unchecked and the
        // original throwable propagates as is. The declared return type lets callers write throw.
        throw (T) thrown;
    }

    public final void setLoadingState(boolean loading) {
        this.loadingState.setValue(Boolean.valueOf(loading));
    }

    /**
     * ResetAndSaveObserver clears the fetched picture, saves it and produces the next version.
     * recordTime and isFinish are fixed to false there.
     */
    public final void resetPixelData(String name, int pageIndex, boolean isReset) {
        Single query = AppDatabase.getInstance().pixelDataDao()
                .getPixelDataByName(name).subscribeOn(Schedulers.io());

        ResetAndSaveObserver resetObserver =
                new ResetAndSaveObserver(this, isReset, pageIndex, name);

        query.observeOn(AndroidSchedulers.mainThread()).subscribe(resetObserver);
    }

    /**
     * Writes pixelData on io and hands completion, with isReset, to SaveCompleteAction on the main
     * thread.
     */
    public final void savePixelData(PixelData pixelData, boolean isReset) {
        try {

            Completable completable = AppDatabase.getInstance().pixelDataDao().update(pixelData).subscribeOn(Schedulers.io());

            SaveCompleteAction saveTask = new SaveCompleteAction(
                    this, pixelData, isReset);


            completable.observeOn(AndroidSchedulers.mainThread()).subscribe(saveTask);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
}
