/*
 * Acts as an RxJava observer for a PixelViewModel: when a Single delivers an OrderData, it deletes
 * that order from the database on the io scheduler, and when a Completable finishes, it sets the
 * owner's pendingState to true. The two constructors differ only in the mode they store, which
 * onError switches on, and both branches print the stack trace.
 */
package app.badge;

import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class OrderDeleteConsumer implements SingleObserver, CompletableObserver {
    public final int mode;
    public final PixelViewModel owner;

    public OrderDeleteConsumer(PixelViewModel owner) {
        this.mode = 0;
        this.owner = owner;
    }

    /**
     * The tag argument only selects mode 1; its value is not kept.
     */
    public OrderDeleteConsumer(PixelViewModel owner_0, String tag) {
        this.mode = 1;
        this.owner = owner_0;
    }

    private final void handleNext(Disposable subscription) {
    }

    private final void handleDone(Disposable subscription) {
    }

    @Override
    public void onSubscribe(Disposable subscription) {
        int i = this.mode;
    }

    @Override
    public void onComplete() {
        // On completion, pendingState receives true.
        owner.pendingState.setValue(true);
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
        // Deletes whichever order arrives, in either mode.
        OrderData orderData = (OrderData) object;
        int i = orderData.id;
        // The delete is subscribed without callbacks and its Disposable is dropped, so it cannot
        // be cancelled and its outcome is not seen here.
        Completable task = AppDatabase.getInstance().orderDataDAO().delete(orderData).subscribeOn(Schedulers.io());
        task.observeOn(AndroidSchedulers.mainThread()).subscribe();
    }
}
