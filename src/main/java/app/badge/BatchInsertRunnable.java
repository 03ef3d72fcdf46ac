/*
 * Runnable that TransactionAction hands to AppDatabase.runInTransaction. Its run method copies its
 * fields into locals and makes one static OrderSyncViewModel.saveOrderList call with the batch,
 * version and index.
 */
package app.badge;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves one batch through OrderSyncViewModel.saveOrderList with the given version and index. Both
 * modes save the same way.
 */
public final class BatchInsertRunnable implements Runnable{

    public final int mode;
    public final OrderSyncViewModel repository;
    public final int version;
    public final int index;
    public final List items;

   /**
    * Arguments arrive as (view model, batch, version, index, mode), which is not the order of the
    * field assignments below. The list is kept by reference, not copied.
    */
   public BatchInsertRunnable(OrderSyncViewModel orderSyncViewModel, ArrayList arrayList, int i, int i2, int i3) {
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
        if (mode ==0) {
            // getClass() throws NullPointerException when repository is null, so a missing view
            // model fails here even though saveOrderList is static.
            repository.getClass();
            OrderSyncViewModel.saveOrderList(batch, versionInside, index);
        }else {
            repository.getClass();
            OrderSyncViewModel.saveOrderList(batch, versionInside, index);
        }
    }
}
