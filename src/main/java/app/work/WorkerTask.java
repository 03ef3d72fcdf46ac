package app.work;

import app.badge.OrderSyncViewModel;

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
            // The Daily "get more" request on the daily list's OrderSyncViewModel. No request to the
            // content server is made by this build, so the daily path reports that nothing new
            // was saved (finishedData false), as a sync without a result does.
            default: {
                OrderSyncViewModel viewModel = (OrderSyncViewModel) this.worker;
                viewModel.finishedData.postValue(Boolean.FALSE);
                return;
            }
        }
    }
}
