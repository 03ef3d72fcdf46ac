package app.badge;

import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;

import app.pixelcolor.ui3.DownloadCache;
import app.reflect.AbTestConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Mode 1 comes from the one-argument constructor and handles a list of orders. Mode 0 comes from
 * the two-argument constructor, whose String only selects the mode, and handles one order.
 */
public final class OrderListConsumer implements c4.g_2 {
    public final int mode;
    public final PixelViewModel owner;

    public OrderListConsumer(PixelViewModel owner) {
        this.mode = 1;
        this.owner = owner;
    }

    public OrderListConsumer(PixelViewModel owner_0, String string) {
        this.mode = 0;
        this.owner = owner_0;
    }

    private final void handleNext(e4.b_2 subscription) {
    }

    private final void handleDone(e4.b_2 subscription) {
    }

    @Override
    public void b(e4.b_2 subscription) {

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
                // Orders in group -1 are removed in place. Then the first order of each name is
                // kept, and later ones with the same name are deleted from the database. Example:
                // names a, b, a keep a and b, and the second a is deleted.
                List<OrderData> tmpList = (List<OrderData>) object;
                tmpList.size();

                //过滤分组含-1的数据
                Iterator<OrderData> iterator = tmpList.iterator();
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
                    if (nameSet.contains(item.name)) {

                        deletelist.add(item);
                        continue;
                    }
                    nameSet.add(item.name);
                    filterlist.add(item);
                }

                if (!deletelist.isEmpty()) {
                    c4.a_2 task = AppDatabase.getInstance().orderDataDAO().delete(deletelist).c(p4.f_2.a);
                    d4.e_2 handler = d4.b_2.a();
                    g3.e_2 callback = new g3.e_2(17);
                    try {
                        task.a(new k4.b_2(callback, handler));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        AbTestConfig.throwIfFatal(e);
                        o4.a_2.b(e);
                        NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                        npe.initCause(e);
                        throw npe;
                    }
                }
                // When every order was filtered out, nothing is sent and DownloadCache is left as
                // it is.
                if (!filterlist.isEmpty()) { //发送加载完成
                    owner.orderListData.g(filterlist);
                    DownloadCache.entries.clear();
                }
                return;
            }
            case 0: {
                OrderData orderData = (OrderData) object;
                int id = orderData.id;
                // A show state of 1 becomes 0 before the update. Other states pass through
                // unchanged.
                if (orderData.showState == 1) {
                    orderData.showState = 0;
                }
                PixelViewModel.updateOrder(orderData);
                return;
            }
        }
    }
}
