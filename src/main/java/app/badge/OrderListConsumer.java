/*
 * Consumes RxJava Single results for a PixelViewModel in one of two modes. Mode 1, from the
 * one-argument constructor, takes the full order list, drops orders in group -1 and later
 * duplicates by name, deletes those duplicates from the database off the main thread, and
 * publishes the rest to the owner's orderList. Mode 0, from the two-argument constructor, takes
 * one order, changes a showState of 1 to 0 and hands the order to PixelViewModel.updateOrder.
 */
package app.badge;

import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;

import app.pixelcolor.ui3.DownloadCache;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class OrderListConsumer implements SingleObserver {
    public final int mode;
    public final PixelViewModel owner;

    public OrderListConsumer(PixelViewModel owner) {
        this.mode = 1;
        this.owner = owner;
    }

    /**
     * The string only selects mode 0, which is the reverse of the numbering in
     * OrderDeleteConsumer's constructors.
     */
    public OrderListConsumer(PixelViewModel owner_0, String string) {
        this.mode = 0;
        this.owner = owner_0;
    }

    private final void handleNext(Disposable subscription) {
    }

    private final void handleDone(Disposable subscription) {
    }

    @Override
    public void onSubscribe(Disposable subscription) {

    }

    @Override
    public void onError(Throwable e) {
        switch (mode) {
            case 1: {
                e.printStackTrace();
                return;
            }
            case 0: {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        switch (mode) {
            case 1: {
                List<OrderData> tmpList = (List<OrderData>) object;
                tmpList.size();

                //过滤分组含-1的数据
                Iterator<OrderData> iterator = tmpList.iterator();
                // Removing through the iterator lets the list shrink during traversal without a
                // ConcurrentModificationException; orders with a null groupList are kept.
                while (iterator.hasNext()) {
                    OrderData item = iterator.next();
                    if (item.groupList != null && item.groupList.contains(-1)) {
                        iterator.remove();
                    }
                }
                ArrayList<OrderData> deletelist = new ArrayList<>();
                ArrayList<OrderData> filterlist = new ArrayList<>();
                HashSet<String> nameSet = new HashSet<>();
                //过滤重复数据
                for (OrderData item : tmpList) {
                    // The first order with a given name wins: names a, b, a give filterlist [a, b]
                    // and deletelist [the second a].
                    if (nameSet.contains(item.name)) {

                        deletelist.add(item);
                        continue;
                    }
                    nameSet.add(item.name);
                    filterlist.add(item);
                }

                if (!deletelist.isEmpty()) {
                    Completable task = AppDatabase.getInstance().orderDataDAO().delete(deletelist).subscribeOn(Schedulers.io());
                    task.observeOn(AndroidSchedulers.mainThread()).subscribe();
                }
                // An empty result leaves orderList and the download cache untouched, so observers
                // keep the previous list; LiveData.setValue also requires this to run on the main
                // thread.
                if (!filterlist.isEmpty()) { //发送加载完成
                    owner.orderList.setValue(filterlist);
                    DownloadCache.entries.clear();
                }
                return;
            }
            case 0: {
                OrderData orderData = (OrderData) object;
                int id = orderData.id;
                if (orderData.showState == 1) {
                    orderData.showState = 0;
                }
                PixelViewModel.updateOrder(orderData);
                return;
            }
        }
    }
}
