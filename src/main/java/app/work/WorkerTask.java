package app.work;

import app.badge.OrderSyncViewModel;
import app.order.OrderLoader;

/**
 * A background job started through TaskRunner; tag selects what is done with worker.
 */
public final class WorkerTask implements Runnable {
    public final int tag;
    public final Object worker;

    public WorkerTask(Object worker, int tag) {
        this.tag = tag;
        this.worker = worker;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            // The Daily "get more" request on the daily list's OrderSyncViewModel: the content
            // server is asked for what is new, and the answer reaches finishedData (true once new
            // pictures are saved, false on failure or when there is nothing new).
            default: {
                OrderLoader.requestOrders((OrderSyncViewModel) this.worker, 1);
                return;
            }
        }
    }
}
