package app.network;

import app.badge.PixelViewModel;

import com.fenritro.pixelcolor.bean.OrderData;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one database read; tag 26 receives the stored row of an order whose version, work
 * time and finish flag changed, and writes the changes to it.
 */
public final class ValueCallback2 implements SingleObserver {
    public final Object owner;
    public final Object value;
    public final int tag;
    public final boolean flag;

    public ValueCallback2(Object owner, Object value, int tag, boolean flag) {
        this.owner = owner;
        this.value = value;
        this.tag = tag;
        this.flag = flag;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onSuccess(Object result) {
        switch (tag) {
            case 26: {
                OrderData changed = (OrderData) value;
                OrderData stored = (OrderData) result;
                stored.version = changed.version;
                stored.workTime = changed.workTime;
                stored.isFinish = changed.isFinish;
                PixelViewModel.updateOrder(stored);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
    }
}
