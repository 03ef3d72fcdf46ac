/*
 * A CompletableObserver for saving one picture's cells. Subscription is ignored, completion acts
 * only when isReset is set, by turning the owning PixelViewModel's loading state on, and errors
 * are printed.
 */
package app.action;

import app.badge.PixelViewModel;

import com.fenritro.pixelcolor.bean.PixelData;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Told when a picture's saved cells are written; after a restart it asks the lists to refresh.
 */
public final class SaveCompleteAction implements CompletableObserver {
    public final PixelViewModel owner;
    public final PixelData pixelData;
    public final boolean isReset;

    public SaveCompleteAction(PixelViewModel owner, PixelData pixelData, boolean isReset) {
        this.owner = owner;
        this.pixelData = pixelData;
        this.isReset = isReset;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
        // Without isReset, a finished save changes no view-model state.
        if (isReset) {
            owner.setLoadingState(true);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // The failure is only printed and is not passed on to the owner.
        e.printStackTrace();
    }
}
