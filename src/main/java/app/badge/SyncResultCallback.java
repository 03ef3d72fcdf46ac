/*
 * Handles the outcome of an order sync for OrderSyncViewModel in two roles. onResult takes the
 * sync's version, time value, banner name and order list. accept is the error consumer for the
 * save chain that onResult starts. For a non-empty list, onResult runs TransactionAction on the io
 * scheduler and then PostSyncAction on the main thread, with a new SyncResultCallback handling
 * errors. For an empty list or a version of -1, it does the bookkeeping itself and reports at
 * once.
 */
package app.badge;

import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import dates.DateUtils;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * mode selects the target. In onResult, 0 reports to albumListData and any other value to
 * finishedData. In accept, 2 reports to finishedData and any other value to albumListData. The album
 * path's error callback uses 3, the finished path's uses 2.
 */
public final class SyncResultCallback implements Consumer {
    public final int mode;
    public final OrderSyncViewModel repository;

    public SyncResultCallback(OrderSyncViewModel orderSyncViewModel, int i) {
        this.mode = i;
        this.repository = orderSyncViewModel;
    }

    /**
     * Called on the main thread when the save chain fails. The throwable is cast but not otherwise
     * used. The next wait comes from the current epoch seconds instead of the time value that a
     * successful result carries.
     */
    @Override
    public void accept(Object obj) {
        int i = this.mode;
        Throwable th = (Throwable) obj;
        OrderSyncViewModel orderSyncViewModel = this.repository;
        orderSyncViewModel.getClass();
        switch (i) {
            case 2:
                AppUtils.pendingCount = DateUtils.toSeconds(System.currentTimeMillis() / 1000);
                AppUtils.lastAdTime = SystemClock.elapsedRealtime() + (AppUtils.pendingCount * 1000);
                orderSyncViewModel.finishedData.setValue(Boolean.FALSE);
                return;
            default:
                AppUtils.pendingCount = DateUtils.toSeconds(System.currentTimeMillis() / 1000);
                AppUtils.lastAdTime = SystemClock.elapsedRealtime() + (AppUtils.pendingCount * 1000);
                orderSyncViewModel.albumListData.setValue(System.currentTimeMillis() - orderSyncViewModel.startTime);
                return;
        }
    }

    /**
     * i is the returned version, and -1 sends either mode to the current-time fallback. i2 is the
     * time value used for the next wait. str is a banner name, applied only when it is non-empty.
     * arrayList is the order batch to save.
     */
    public void onResult(int i, int i2, String str, ArrayList arrayList) {
        MutableLiveData mutableLiveData;
        MutableLiveData mutableLiveData2;
        int i4 = this.mode;
        OrderSyncViewModel orderSyncViewModel = this.repository;
        switch (i4) {
            case 0:
                // Callbacks posted on the view model's handler are cancelled as soon as a result
                // arrives, whether or not the result is used.
                orderSyncViewModel.handler.removeCallbacksAndMessages(null);
                // When loading is already true, the result is dropped. loading is reset to false
                // below in either case, so a true flag suppresses exactly one result.
                if (!orderSyncViewModel.loading) {
                    mutableLiveData = orderSyncViewModel.albumListData;
                    if (i != -1) {
                        if (arrayList != null && arrayList.size() > 0) {
                            // The save receives the version stored under keyVersion (default 0)
                            // from before this sync. PostSyncAction gets the new version i and
                            // records it only after the save completes.
                            int i5 = AppPrefs.prefs.getInt("keyVersion", 0);
                            TransactionAction transactionAction = new TransactionAction(orderSyncViewModel, arrayList, i5, i2, 1);
                            // Saving runs on the io scheduler, and its completion or error is
                            // delivered on the main thread, where LiveData.setValue may be called.
                            Completable subscribeOn = Completable.fromAction(transactionAction).subscribeOn(Schedulers.io());
                            Scheduler empty = AndroidSchedulers.mainThread();
                            PostSyncAction postSyncAction = new PostSyncAction(orderSyncViewModel, arrayList, i, str, i2, 1);
                            SyncResultCallback errorCallback = new SyncResultCallback(orderSyncViewModel, 3);
                            CallbackCompletableObserver callbackObserver = new CallbackCompletableObserver(errorCallback, postSyncAction);
                            // Follows RxJava's own subscribe contract. A NullPointerException
                            // passes through, and fatal errors are rethrown by throwIfFatal. Any
                            // other throwable is reported to RxJavaPlugins and rethrown as a
                            // NullPointerException carrying it as the cause.
                            try {
                                subscribeOn.observeOn(empty).subscribe(callbackObserver);
                            } catch (NullPointerException e) {
                                throw e;
                            } catch (Throwable e) {
                                Exceptions.throwIfFatal(e);
                                RxJavaPlugins.onError(e);
                                NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                                npe.initCause(e);
                                throw npe;
                            }
                        } else {
                            // Nothing to save, so the version and banner are applied right away
                            // and the elapsed milliseconds since startTime are reported without a
                            // transaction.
                            AppPrefs.setVersion(i);
                            if (str != null && str.length() > 0) {
                                AppPrefs.setBanner(str);
                            }
                            AppUtils.pendingCount = DateUtils.toSeconds(i2);
                            AppUtils.lastAdTime = SystemClock.elapsedRealtime() + (AppUtils.pendingCount * 1000);
                            mutableLiveData.setValue(System.currentTimeMillis() - orderSyncViewModel.startTime);
                        }
                    } else {
                        // A version of -1 falls back to the current epoch seconds, like the error
                        // path in accept.
                        AppUtils.pendingCount = DateUtils.toSeconds(System.currentTimeMillis() / 1000);
                        AppUtils.lastAdTime = SystemClock.elapsedRealtime() + (AppUtils.pendingCount * 1000);
                        mutableLiveData.setValue(System.currentTimeMillis() - orderSyncViewModel.startTime);
                    }
                }
                orderSyncViewModel.loading = false;
                return;
            default:
                // This path neither cancels handler callbacks nor checks or clears loading.
                mutableLiveData2 = orderSyncViewModel.finishedData;
                if (i != -1) {
                    if (arrayList != null && arrayList.size() > 0) {
                        int i6 = AppPrefs.prefs.getInt("keyVersion", 0);
                        TransactionAction transactionAction2 = new TransactionAction(orderSyncViewModel, arrayList, i6, i2, 0);
                        Completable subscribeOn2 = Completable.fromAction(transactionAction2).subscribeOn(Schedulers.io());
                        Scheduler empty2 = AndroidSchedulers.mainThread();
                        PostSyncAction postSyncAction2 = new PostSyncAction(orderSyncViewModel, arrayList, i, str, i2, 0);
                        SyncResultCallback errorCallback2 = new SyncResultCallback(orderSyncViewModel, 2);
                        CallbackCompletableObserver callbackObserver2 = new CallbackCompletableObserver(errorCallback2, postSyncAction2);
                        try {
                            subscribeOn2.observeOn(empty2).subscribe(callbackObserver2);
                        } catch (NullPointerException e) {
                            throw e;
                        } catch (Throwable e) {
                            Exceptions.throwIfFatal(e);
                            RxJavaPlugins.onError(e);
                            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
                            npe.initCause(e);
                            throw npe;
                        }
                        break;
                    } else {
                        AppPrefs.setVersion(i);
                        if (str != null && str.length() > 0) {
                            AppPrefs.setBanner(str);
                        }
                        AppUtils.pendingCount = DateUtils.toSeconds(i2);
                        AppUtils.lastAdTime = SystemClock.elapsedRealtime() + (AppUtils.pendingCount * 1000);
                        // With no orders to save, this path reports false, whereas a completed
                        // save reports true through PostSyncAction.
                        mutableLiveData2.setValue(false);
                        break;
                    }
                } else {
                    AppUtils.pendingCount = DateUtils.toSeconds(System.currentTimeMillis() / 1000);
                    AppUtils.lastAdTime = SystemClock.elapsedRealtime() + (AppUtils.pendingCount * 1000);
                    mutableLiveData2.setValue(false);
                    break;
                }
        }
    }
}
