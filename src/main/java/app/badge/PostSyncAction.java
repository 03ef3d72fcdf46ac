/*
 * Rx Action that runs on the main thread after TransactionAction has saved a non-empty order
 * batch. It records the sync's outcome in preferences and in the app-wide timers, then reports
 * completion to OrderSyncViewModel. Both branches do the same bookkeeping and differ only in the
 * LiveData they finish with: mode 0 posts true to finishedData, and any other mode posts the
 * milliseconds elapsed since repository.startTime to albumListData. SyncResultCallback builds it
 * with mode 1 on its album path and mode 0 on the other.
 */
package app.badge;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.fenritro.pixelcolor.bean.OrderData;

import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import dates.DateUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PostSyncAction implements io.reactivex.functions.Action{
    public final int mode;
    public final OrderSyncViewModel repository;
    public final String name;
    public final int time;
    public final List orders;
    public final int version;

    /**
     * Argument order is (view model, orders, version, name, time, mode). SyncResultCallback passes
     * the result's new version here, not the keyVersion value used for the save.
     */
    public PostSyncAction(OrderSyncViewModel orderSyncViewModel, ArrayList arrayList, int i, String str, int i2, int i3) {
        this.mode = i3;
        this.repository = orderSyncViewModel;
        this.orders = arrayList;
        this.version = i;
        this.name = str;
        this.time = i2;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int versionInside = this.version;
        String nameInside = this.name;
        int timeInside = this.time;
        ArrayList<OrderData> ordersInside = (ArrayList<OrderData>)this.orders;
        OrderSyncViewModel repository = this.repository;
        if (mode ==0) {
        repository.getClass();
        int i = 0;
        while (true) {
            if (i >= ordersInside.size()) {
                break;
            }
            // Only the first order whose showState exceeds 30000 matters: it turns the daily hint
            // on and ends the loop. With no such order, the hint flag is left untouched.
            if (((OrderData)ordersInside.get(i)).showState > 30000) {
                AppPrefs.setDailyHint(true);
                break;
            }
            i++;
        }

        // Recorded only after the batch is saved, since this action runs on completion of the
        // transaction. A null or empty name keeps the stored banner.
        AppPrefs.setVersion(versionInside);
        if (nameInside != null && nameInside.length() > 0) {
            AppPrefs.setBanner(nameInside);
        }

        SharedPreferences.Editor edit = AppPrefs.prefs.edit();
        edit.putInt("keyInternetImageTime", timeInside);
        edit.apply();

        // keyVersion4InternetTime is written just once, while it still reads 0; later syncs update
        // only keyInternetImageTime.
        if (AppPrefs.getVersion4InternetTime() == 0) {
            StringUtils.putInt(AppPrefs.prefs, "keyVersion4InternetTime", timeInside);
        }

        AppUtils.pendingCount = DateUtils.toSeconds(timeInside);
        // pendingCount is multiplied by 1000 so it can be added to the millisecond elapsedRealtime
        // clock.
        AppUtils.lastAdTime = SystemClock.elapsedRealtime() + (AppUtils.pendingCount * 1000);

        repository.finishedData.setValue(true);
        } else {
            repository.getClass();
            int i = 0;
            while (true) {
                if (i >= ordersInside.size()) {
                    break;
                }
                if (((OrderData)ordersInside.get(i)).showState > 30000) {
                    AppPrefs.setDailyHint(true);
                    break;
                }
                i++;
            }

            AppPrefs.setVersion(versionInside);
            if (nameInside != null && nameInside.length() > 0) {
                AppPrefs.setBanner(nameInside);
            }

            SharedPreferences.Editor edit = AppPrefs.prefs.edit();
            edit.putInt("keyInternetImageTime", timeInside);
            edit.apply();

            if (AppPrefs.getVersion4InternetTime() == 0) {
                StringUtils.putInt(AppPrefs.prefs, "keyVersion4InternetTime", timeInside);
            }

            AppUtils.pendingCount = DateUtils.toSeconds(timeInside);
            AppUtils.lastAdTime = SystemClock.elapsedRealtime() + (AppUtils.pendingCount * 1000);
            repository.albumListData.setValue(System.currentTimeMillis() - repository.startTime);
        }
    }
}
