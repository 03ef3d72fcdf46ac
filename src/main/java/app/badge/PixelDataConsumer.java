/*
 * Handles the result of a PixelData lookup for a PixelViewModel. When deleteFlag is set, the found
 * record is deleted from the database; otherwise, when updateFlag is set, its id is copied onto
 * the held pixelData and that object is saved through the owner. deleteFlag wins when both flags
 * are set, and with neither the result is ignored.
 */
package app.badge;

import io.reactivex.Completable;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.PixelData;


public final class PixelDataConsumer implements SingleObserver {
    public final PixelViewModel owner;
    public final boolean deleteFlag;
    public final boolean updateFlag;
    public final PixelData pixelData;
    public final boolean insertOnError;

    public PixelDataConsumer(PixelViewModel owner_0, boolean deleteFlag_0, boolean updateFlag_0, PixelData pixelData_0) {
        this.owner = owner_0;
        this.deleteFlag = deleteFlag_0;
        this.updateFlag = updateFlag_0;
        this.pixelData = pixelData_0;
        this.insertOnError = false;
    }

    @Override
    public void onSubscribe(Disposable subscription) {
    }

    @Override
    public void onError(Throwable throwable) {
        PixelData pixelData = this.pixelData;
        String string = pixelData.name;
        // When insertOnError is set, a failed lookup inserts the held record instead, with a
        // PixelDataObserver given 1 watching the insert on the main thread.
        if (this.insertOnError) {
            AppDatabase appDB = AppDatabase.getInstance();
            Completable task = appDB.pixelDataDao().insert(pixelData).subscribeOn(Schedulers.io());
            PixelDataObserver observer = new PixelDataObserver(pixelData, 1);
            task.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }

    @Override
    public void onSuccess(Object object) {
        PixelData data = (PixelData) object;
        int id = data.id;
        if (this.deleteFlag) {
            Completable task = AppDatabase.getInstance().pixelDataDao().delete(data).subscribeOn(Schedulers.io());
            task.observeOn(AndroidSchedulers.mainThread()).subscribe();
        } else if (this.updateFlag) {
            PixelData insertData = this.pixelData;
            // The held record takes the stored row's id before being passed on, so it refers to
            // that row.
            insertData.id = id;
            this.owner.savePixelData(insertData, false);
        }
    }
}
