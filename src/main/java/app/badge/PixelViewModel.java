package app.badge;

import app.delegate.TaggedDelegate;

import androidx.lifecycle.C_2;
import androidx.lifecycle.D_2;
import androidx.lifecycle.X_2;

import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;
import com.fenritro.pixelcolor.bean.PixelData;

import app.action.SaveCompleteAction;
import app.common.StringUtils;
import app.network.ValueCallback2;
import app.pixelcolor.ui3.AppUtils;
import app.storage.FileUtils;
import app.text.FileNameUtils;
import app.util.compat.CompatUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Keeps the order list and loading state, and issues the database reads and writes whose results
 * come back to the observers in this package.
 */
public final class PixelViewModel extends X_2 {

    public final D_2 orderList = new D_2();
    public final D_2 loadingState = new D_2();
    public final D_2 pendingState = new D_2();

    /**
     * Queries the record by name; z and z2 are handed to PixelDataConsumer unchanged.
     */
    public final void refreshPixelData(PixelData pixelData, String name, boolean z, boolean z2) {
        c4.f_2 query = AppDatabase.getInstance().pixelDataDao()
                .getPixelDataByName(name).c(p4.f_2.a);

        d4.e_2 scheduler = d4.b_2.a();

        PixelDataConsumer consumer = new PixelDataConsumer(this, z, z2, pixelData);

        try {
            query.a(new l4.c_2(consumer, scheduler));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw StringUtils.wrapException(e,
                    "subscribeActual failed", e);
        }
    }

    /**
     * False while the list is unset; otherwise true only for an order with the same name for which
     * hasSpecialGroup holds.
     */
    public final boolean isOrderInProgress(PixelData pixelData) {
        C_2 list = this.orderList;
        if (list.d() != null) {
            Iterator<OrderData> it = ((List<OrderData>) list.d()).iterator();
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
        // list is passed to g again.
        if (this.orderList.d() == null || ((List) this.orderList.d()).size() == 0 || forceReload) {

            c4.f_2 query = AppDatabase.getInstance().orderDataDAO().getAllOrderData().c(p4.f_2.a);

            d4.e_2 scheduler = d4.b_2.a();
            OrderListConsumer consumer = new OrderListConsumer(this);

            try {
                query.a(new l4.c_2(consumer, scheduler));

            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                throw StringUtils.wrapException(e, "subscribeActual failed", e);
            }

        } else {
            this.orderList.g((List) this.orderList.d());
        }
    }

    public final void generateThumbnail(PixelData pixelData, int pageIndex, boolean recordTime, boolean isFinish) {
        boolean isInProgress = isOrderInProgress(pixelData);
        // The in-progress flag is read now, on the calling thread, not when the callable runs.
        Callable callable = () -> CompatUtils.renderBitmap(pixelData, isInProgress);

        c4.f_2 query = new l4.b_2(callable, 1).c(p4.f_2.a);

        d4.e_2 scheduler = d4.b_2.a();
        ThumbnailSaveObserver saveObserver =
                new ThumbnailSaveObserver(this, pixelData, pageIndex, recordTime, isFinish);
        try {

            query.a(new l4.c_2(saveObserver, scheduler));

        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw StringUtils.wrapException(e,
                    "subscribeActual failed", e);
        }
    }

    public final void compareAndUpdateColors(PixelData pixelData, int pageIndex, boolean needsRefresh) {
        c4.f_2 query =
                AppDatabase.getInstance().pixelDataDao()
                        .getPixelDataByName(pixelData.name).c(p4.f_2.a);


        d4.e_2 scheduler = d4.b_2.a();

        ColorCompareObserver compareObserver =
                new ColorCompareObserver(this, pixelData, needsRefresh, pageIndex);

        try {

            query.a(new l4.c_2(compareObserver, scheduler));


        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw StringUtils.wrapException(e,
                    "subscribeActual failed", e);
        }
    }

    /**
     * Sets version to pageIndex + 1 on the first order with this name; workTime becomes the
     * current time, or -1 when not recorded. Returns early, without calling g, when the list is
     * unset or empty.
     */
    public final void updateOrderVersion(String name, int pageIndex, boolean recordTime, boolean isFinish) {
        List orders = (List) this.orderList.d();
        if (orders == null || orders.size() <= 0) {
            return;
        }


        for (Object o : (List) this.orderList.d()) {

            OrderData orderData = (OrderData) o;

            if (orderData.name.equals(name)) {

                orderData.version = pageIndex + 1;

                if (recordTime) {
                    orderData.workTime = System.currentTimeMillis();
                } else {
                    orderData.workTime = -1L;
                }
                orderData.isFinish = isFinish;

                c4.f_2 query = AppDatabase.getInstance().orderDataDAO()
                        .getOrderDataByName(orderData.name).c(p4.f_2.a);

                d4.e_2 scheduler = d4.b_2.a();
                ValueCallback2 callback = new ValueCallback2(this, orderData, 26, false);

                try {
                    query.a(new l4.c_2(callback, scheduler));

                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw StringUtils.wrapException(e,
                            "subscribeActual failed", e);
                }


                break;
            }
        }
        // Called even when no order matched the name.
        this.orderList.g((List) this.orderList.d());
    }


    /**
     * Writes the order; checked throwables leave through rethrowUnchecked without being declared.
     */
    public static void updateOrder(OrderData orderData) {
        try {
            c4.a_2 completable = AppDatabase.getInstance().orderDataDAO().update(orderData)
                    .c(p4.f_2.a);

            d4.e_2 scheduler = d4.b_2.a();
            TaggedDelegate delegate =
                    new TaggedDelegate(
                            orderData,
                            24);
            try {

                k4.b_2 observer = new k4.b_2(
                        delegate, scheduler);
                completable.a(observer);
                return;
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                S4.b_2.M(e);
                o4.a_2.b(e);
                // Failures other than NullPointerException also leave as a NullPointerException,
                // with the real error as its cause.
                Throwable npe =
                        new NullPointerException(
                                "Actually not, but can't pass out an exception otherwise...");
                npe.initCause(e);
                throw npe;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Clears showState on the first matching order whose showState is 1 and returns it, or null if
     * none. The database query below runs either way, and this returns before it completes.
     */
    public final OrderData takeOrderByName(String name) {
        OrderData orderDataFound = null;
        if (this.orderList.d() != null) {
            List orders = (List) this.orderList.d();
            Iterator it = orders.iterator();

            while (it.hasNext()) {
                OrderData orderData = (OrderData) it.next();
                if (orderData.name.equals(name) && orderData.showState == 1) {
                    orderData.showState = 0;
                    orderDataFound = orderData;
                    break;
                }
            }
            this.orderList.g(orders);
        }

        c4.f_2 query = AppDatabase.getInstance().orderDataDAO().getOrderDataByName(name).c(p4.f_2.a);

        d4.e_2 scheduler = d4.b_2.a();

        OrderListConsumer consumer = new OrderListConsumer(this, name);
        try {
            l4.c_2 observer = new l4.c_2(consumer, scheduler);

            query.a(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw StringUtils.wrapException(e, "subscribeActual failed",
                    e);
        }


        return orderDataFound;
    }


    /**
     * Renames name_0.png to the next version and deletes the previous one: pageIndex 2 turns
     * name_0.png into name_3.png and removes name_2.png.
     */
    public final void advanceThumbnail(String name, int pageIndex, boolean notify) {
        String basePath = FileUtils.getRootDir() + "/pc_thumbnail/" + name + "_0.png";

        String nextPath = FileNameUtils.appendIntAndBuild(new StringBuilder().append(FileUtils.getRootDir()).append("/pc_thumbnail/").append(name).append("_"), pageIndex + 1, ".png");

        File baseFile = new File(basePath);
        if (baseFile.exists()) {
            FileUtils.renameFile(basePath, nextPath);
        }

        // At pageIndex 0 there is no previous version file.
        if (pageIndex > 0) {
            String oldPath = FileUtils.getRootDir() + "/pc_thumbnail/" + name + "_" + pageIndex + ".png";

            File oldFile = new File(oldPath);
            if (oldFile.exists()) {
                oldFile.delete();
            }
        }

        // No work time is recorded here, so workTime becomes -1 and the order is not finished.
        updateOrderVersion(name, pageIndex, false, false);
        if (notify) {

            setLoadingState(true);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(
            Throwable thrown)
            throws T {
        throw (T) thrown;
    }

    public final void setLoadingState(boolean loading) {
        this.loadingState.g(Boolean.valueOf(loading));
    }

    /**
     * Loads the record by name and hands it to ResetAndSaveObserver, which clears progress and
     * saves it.
     */
    public final void resetPixelData(String name, int pageIndex, boolean isReset) {
        c4.f_2 query = AppDatabase.getInstance().pixelDataDao()
                .getPixelDataByName(name).c(p4.f_2.a);

        d4.e_2 scheduler = d4.b_2.a();

        ResetAndSaveObserver resetObserver =
                new ResetAndSaveObserver(this, isReset, pageIndex, name);

        try {

            query.a(new l4.c_2(resetObserver, scheduler));

        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw StringUtils.wrapException(e,
                    "subscribeActual failed", e);
        }
    }

    /**
     * Same error handling as updateOrder; SaveCompleteAction runs once the update completes.
     */
    public final void savePixelData(PixelData pixelData, boolean isReset) {
        try {

            c4.a_2 completable = AppDatabase.getInstance().pixelDataDao().update(pixelData).c(p4.f_2.a);


            d4.e_2 scheduler = d4.b_2.a();

            SaveCompleteAction saveTask = new SaveCompleteAction(
                    this, pixelData, isReset);


            try {

                k4.b_2 task = new k4.b_2(
                        saveTask, scheduler);

                completable.a(task);
                return;

            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                S4.b_2.M(e);
                o4.a_2.b(e);
                Throwable npe =
                        new NullPointerException(
                                "Actually not, but can't pass out an exception otherwise...");
                npe.initCause(e);
                throw npe;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }
}
