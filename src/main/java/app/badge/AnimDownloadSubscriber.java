/*
 * Listens for a finished download and processes the file according to the type code. Types 0 and 1
 * pass the downloaded archive to unzipFile with <root>/pc_dl/ as the destination and then delete
 * it. They then save a PNG through BitmapSaveTask on an io thread and deliver the result on the
 * main thread. Type 1 also unpacks an "_animcolor.zip" into its own folder and copies the matching
 * GIF into pc_share. Any other type decodes the downloaded image with PixelDecodeTask, which sends
 * the pixel data to the item's GameViewModel; errors only print a stack trace.
 */
package app.badge;

import app.pixelcolor.ui3.BitmapSaveTask;
import app.delegate.TaggedDelegate;
import download.DownloadTask;
import app.network.AppHandler;
import util.StringUtils;
import app.storage.FileUtils;
import app.text.FileNameUtils;
import dates.DateUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import app.view.ViewHelper;

import java.io.File;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class AnimDownloadSubscriber extends FileDownloadSampleListener {
    /**
     * The download record: its pixelName names every output path, and PixelDecodeTask casts its
     * owner to GameViewModel.
     */
    public final DownloadTask item;
    /**
     * Chooses the branch in each callback: 0, 1, or anything else, which falls to default.
     */
    public final int type;

    public AnimDownloadSubscriber(DownloadTask obj, int i) {
        this.type = i;
        this.item = obj;
    }

    @Override
    public void completed(BaseDownloadTask importParams) {
        switch (this.type) {
            case 0:
                String str = importParams.getUrl();
                String taskId = importParams.getTargetFilePath();
                StringBuilder builder = new StringBuilder();
                builder.append(FileUtils.getRootDir());
                builder.append("/pc_dl/");
                // The archive must be extracted before the target file is deleted just below.
                DateUtils.unzipFile(taskId, builder.toString());
                String filePath = importParams.getTargetFilePath();
                File file = new File(filePath);
                // The exists check just skips the delete when there is no file at the target path.
                if (file.exists()) {
                    file.delete();
                }
                StringBuilder builder2 = new StringBuilder();
                StringUtils.appendPath(builder2, "/pc_dl/");
                // The extracted PNG's path; for a pixelName of "cat" it ends in /pc_dl/cat.png.
                String fileName = builder2.append((String) this.item.pixelName).append(".png").toString();
                String dir = FileUtils.getRootDir();
                // Mode 1 of BitmapSaveTask; fromCallable runs it on the io scheduler, and
                // AppHandler with code 21 gets the result on the main thread.
                BitmapSaveTask task = new BitmapSaveTask(this, importParams, fileName, 1);
                Single single = Single.fromCallable(task).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                AppHandler handler = new AppHandler(this, 21);
                single.observeOn(scheduler).subscribe(handler);
                return;
            case 1:
                String str2 = importParams.getUrl();
                String taskId2 = importParams.getTargetFilePath();
                StringBuilder builder3 = new StringBuilder();
                builder3.append(FileUtils.getRootDir());
                builder3.append("/pc_dl/");
                DateUtils.unzipFile(taskId2, builder3.toString());
                String filePath2 = importParams.getTargetFilePath();
                File file2 = new File(filePath2);
                if (file2.exists()) {
                    file2.delete();
                }
                StringBuilder builder4 = new StringBuilder();
                StringUtils.appendPath(builder4, "/pc_dl/");
                // Creates <pc_dl>/<name>_animcolor so the second extraction below has a
                // destination folder.
                String dirName = FileNameUtils.concatText(builder4, (String) this.item.pixelName, "_animcolor");
                new File(dirName).mkdirs();
                StringBuilder builder5 = new StringBuilder();
                StringUtils.appendPath(builder5, "/pc_dl/");
                String zipFileName = FileNameUtils.concatText(builder5, (String) this.item.pixelName, "_animcolor.zip");
                // Example: pixelName "cat" extracts cat_animcolor.zip into
                // <root>/pc_dl/cat_animcolor/.
                DateUtils.unzipFile(zipFileName, FileUtils.getRootDir() + "/pc_dl/" + this.item.pixelName + "_animcolor/");
                String dirName2 = FileUtils.getRootDir() + "/pc_share";
                // pc_share is created first so that the GIF copy has an existing destination
                // folder.
                new File(dirName2).mkdirs();
                FileUtils.copyFile(FileUtils.getRootDir() + "/pc_dl/" + this.item.pixelName + ".gif", FileUtils.getRootDir() + "/pc_share/" + this.item.pixelName + ".gif");
                String fileName2 = FileUtils.getRootDir() + "/pc_dl/" + this.item.pixelName + ".png";
                // Mode 2 of BitmapSaveTask, built from a full root-based path; ViewHelper with
                // code 23 receives the result.
                BitmapSaveTask task2 = new BitmapSaveTask(this, importParams, fileName2, 2);
                Single single2 = Single.fromCallable(task2).subscribeOn(Schedulers.io());
                Scheduler scheduler2 = AndroidSchedulers.mainThread();
                ViewHelper helper = new ViewHelper(this, 23);
                single2.observeOn(scheduler2).subscribe(helper);
                return;
            default:
                String str3 = importParams.getUrl();
                // Type 0 of PixelDecodeTask casts its owner back to AnimDownloadSubscriber, so it
                // must be given this listener.
                PixelDecodeTask decodeTask = new PixelDecodeTask(this, importParams, 0);
                Single single3 = Single.fromCallable(decodeTask).subscribeOn(Schedulers.io());
                Scheduler scheduler3 = AndroidSchedulers.mainThread();
                TaggedDelegate delegate = new TaggedDelegate(this, 22);
                single3.observeOn(scheduler3).subscribe(delegate);
                return;
        }
    }

    @Override
    public void error(BaseDownloadTask task, Throwable th) {
        // Every type only prints the stack trace, so a failed download leaves no files and no view
        // state changed.
        switch (this.type) {
            case 0:
                th.printStackTrace();
                return;
            case 1:
                th.printStackTrace();
                return;
            default:
                th.printStackTrace();
                return;
        }
    }

    @Override
    public void warn(BaseDownloadTask importParams) {
        // Warnings read the URL and otherwise do nothing.
        switch (this.type) {
            case 0:
                String str = importParams.getUrl();
                return;
            case 1:
                String str2 = importParams.getUrl();
                return;
            default:
                String str3 = importParams.getUrl();
                return;
        }
    }
}
