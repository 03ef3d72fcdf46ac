/*
 * Listens for badge image downloads. Type 0 only publishes the stored file name, so its view model
 * must be a BadgeActionViewModel. Other types pass the archive to unzipFile into pc_dl and delete
 * it. They then save <name>.png through BitmapSaveTask mode 3 on an io thread, with AppHandler
 * code 23 receiving the result on the main thread. Errors print a stack trace, and warnings only
 * read the URL.
 */
package app.badge;

import androidx.lifecycle.ViewModel;

import app.pixelcolor.ui3.BitmapSaveTask;
import app.network.AppHandler;
import util.StringUtils;
import app.storage.FileUtils;
import dates.DateUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import java.io.File;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class ImageDownloadSubscriber extends FileDownloadSampleListener {
    public final String fileName;
    public final int type;
    public final ViewModel viewModel;

    public ImageDownloadSubscriber(ViewModel viewModel, String str, int i) {
        this.type = i;
        this.viewModel = viewModel;
        this.fileName = str;
    }

    @Override
    public void completed(BaseDownloadTask importParams) {
        switch (this.type) {
            case 0:
                String str = importParams.getUrl();
                // The tag is cast to String, so a tag of any other type throws before the file
                // name is published.
                String value = (String) importParams.getTag();
                ((BadgeActionViewModel) this.viewModel).fileName.setValue(this.fileName);
                return;
            default:
                String str2 = importParams.getUrl();
                String taskId = importParams.getTargetFilePath();
                StringBuilder builder = new StringBuilder();
                builder.append(FileUtils.getRootDir());
                builder.append("/pc_dl/");
                // Extraction must finish before the downloaded file is deleted below.
                DateUtils.unzipFile(taskId, builder.toString());
                String filePath = importParams.getTargetFilePath();
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                StringBuilder builder2 = new StringBuilder();
                StringUtils.appendPath(builder2, "/pc_dl/");
                // For a fileName of "star" the path ends in /pc_dl/star.png.
                String fileName = builder2.append(this.fileName).append(".png").toString();
                String dir = FileUtils.getRootDir();
                // Mode 3 distinguishes this save from the modes 1 and 2 used by
                // AnimDownloadSubscriber.
                BitmapSaveTask task = new BitmapSaveTask(this, importParams, fileName, 3);
                Single single = Single.fromCallable(task).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                AppHandler handler = new AppHandler(this, 23);
                single.observeOn(scheduler).subscribe(handler);
                return;
        }
    }

    @Override
    public void error(BaseDownloadTask task, Throwable th) {
        switch (this.type) {
            case 0:
                th.printStackTrace();
                return;
            default:
                th.printStackTrace();
                return;
        }
    }

    @Override
    public void warn(BaseDownloadTask importParams) {
        switch (this.type) {
            case 0:
                String str = importParams.getUrl();
                return;
            default:
                String str2 = importParams.getUrl();
                return;
        }
    }
}
