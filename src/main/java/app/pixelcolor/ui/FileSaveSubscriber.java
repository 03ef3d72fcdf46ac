/*
 * Download listener for the FileDownloader library whose behaviour depends on mode. In mode 0,
 * data is an OrderData, and a completed download is copied into the thumbnail folder under a name
 * built from the order's name and version; errors are ignored. In any other mode, completion runs
 * a PixelDecodeTask on the RxJava io scheduler and hands its result to a ViewHelper on the Android
 * main thread, and errors are printed.
 */
package app.pixelcolor.ui;

import com.fenritro.pixelcolor.bean.OrderData;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import util.StringUtils;
import app.storage.FileUtils;
import app.badge.PixelDecodeTask;
import app.text.FileNameUtils;
import app.view.ViewHelper;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class FileSaveSubscriber extends FileDownloadSampleListener {
    public final int mode;
    /**
     * Its type depends on mode: mode 0 casts it to OrderData, while the other branches pass this
     * listener itself, not data, to the decode task and the helper.
     */
    public final Object data;

    public FileSaveSubscriber(Object obj, int i) {
        super();
        this.mode = i;
        this.data = obj;
    }

    private final void ignoreError(Throwable th) {}

    @Override
    public final void warn(BaseDownloadTask importParams) {
        switch (this.mode) {
            case 0: {
                String label = importParams.getUrl();
                return;
            }
            default: {
                String label = importParams.getUrl();
                return;
            }
        }
    }

    @Override
    public final void completed(BaseDownloadTask importParams) {
        switch (this.mode) {
            case 0: {
                String label = importParams.getUrl();
                // Stores the file under the thumbnail folder as <name>_<version>.png.
                StringBuilder sb = new StringBuilder();
                StringUtils.appendPath(sb, "/pc_thumbnail/");
                OrderData orderData = (OrderData) this.data;
                String path = FileNameUtils.concatNumber(sb.append(orderData.name).append("_"), orderData.version, ".png");
                // The copy runs synchronously on whichever thread FileDownloader calls completed()
                // on, because this branch uses no scheduler.
                FileUtils.copyFile(importParams.getTargetFilePath(), path);
                return;
            }
            default: {
                String label = importParams.getUrl();
                PixelDecodeTask decodeTask = new PixelDecodeTask(this, importParams, 1);
                // fromCallable defers the decode until subscription, subscribeOn(io) runs it off
                // the main thread, and observeOn moves the result back to the main thread before
                // ViewHelper receives it.
                Single observable = Single.fromCallable(decodeTask).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                ViewHelper viewHelper = new ViewHelper(this, 25);
                observable.observeOn(scheduler).subscribe(viewHelper);
                return;
            }
        }
    }

    @Override
    public final void error(BaseDownloadTask task, Throwable th) {
        switch (this.mode) {
            case 0:
                return;
            default:
                th.printStackTrace();
                return;
        }
    }
}
