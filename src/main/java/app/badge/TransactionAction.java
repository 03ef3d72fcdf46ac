/*
 * Rx Action that runs on the io scheduler when SyncResultCallback subscribes. It wraps the batch
 * in a BatchInsertRunnable and hands it to AppDatabase.runInTransaction, so the save for a sync
 * happens inside one transaction call.
 */
package app.badge;

import com.fenritro.pixelcolor.bean.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public final class TransactionAction implements io.reactivex.functions.Action{

    public final int mode;
    public final OrderSyncViewModel repository;
    public final int version;
    public final int index;
    public final List items;

    public TransactionAction(OrderSyncViewModel orderSyncViewModel, ArrayList arrayList, int i, int i2, int i3) {
        this.mode = i3;
        this.repository = orderSyncViewModel;
        this.items = arrayList;
        this.version = i;
        this.index = i2;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int versionInside = this.version;
        int index = this.index;
        ArrayList batch = (ArrayList) this.items;
        OrderSyncViewModel repository = this.repository;
        if(mode==0) {
            repository.getClass();
            // The mode is forwarded unchanged as 0 or 1 to BatchInsertRunnable, and the version
            // and index pass through as received.
            AppDatabase.getInstance().runInTransaction(new BatchInsertRunnable(repository, batch, versionInside, index, 0));
        } else {
            repository.getClass();
            AppDatabase.getInstance().runInTransaction(new BatchInsertRunnable(repository, batch, versionInside, index, 1));
        }
    }
}
