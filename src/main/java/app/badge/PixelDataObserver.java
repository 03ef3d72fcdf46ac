/*
 * Observes a completable for one PixelData. Errors print their stack trace in both branches, and
 * completion only reads the data's name.
 */
package app.badge;

import com.fenritro.pixelcolor.bean.PixelData;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Callbacks only log or read values. The object passed to onSubscribe is not kept.
 */
public final class PixelDataObserver implements CompletableObserver {
    /**
     * Read in onComplete and in the non-zero error branch, so it must be non-null when those run.
     */
    public final PixelData data;
    public final int type;

    public PixelDataObserver(PixelData pixelData, int i) {
        this.type = i;
        this.data = pixelData;
    }

    private void ignore(Disposable disposable) {}

    private void discard(Disposable disposable) {}

    @Override
    public void onSubscribe(Disposable disposable) {
        int i = this.type;
    }

    @Override
    public void onError(Throwable th) {
        switch (this.type) {
            case 0:
                th.printStackTrace();
                return;
            default:
                String name = this.data.name;
                th.printStackTrace();
                return;
        }
    }

    @Override
    public void onComplete() {
        switch (this.type) {
            case 0:
                String name = this.data.name;
                return;
            default:
                String name2 = this.data.name;
                return;
        }
    }
}
