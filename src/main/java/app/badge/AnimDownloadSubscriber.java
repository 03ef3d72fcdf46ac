package app.badge;

import app.pixelcolor.ui3.BitmapSaveTask;
import app.delegate.TaggedDelegate;
import download.DownloadTask;
import app.network.AppHandler;
import helpers.StringUtils;
import storage.FileUtils;
import text.FileNameUtils;
import tools.DateUtils;
import transfer.ImportParams;
import transfer.ImportRequest;
import app.view.ViewHelper;

import java.io.File;

/**
 * Type 0 saves the png. Type 1 unpacks the animation zip, copies the gif to /pc_share and saves
 * the png. Any other type decodes the file into PixelData for the item's GameViewModel.
 */
public final class AnimDownloadSubscriber extends ImportRequest {
    public final DownloadTask item;
    public final int type;

    public AnimDownloadSubscriber(DownloadTask obj, int i) {
        this.type = i;
        this.item = obj;
    }

    @Override // transfer.ImportRequest
    public void onRequest(ImportParams importParams) {
        switch (this.type) {
            case 0:
                String str = importParams.label;
                String taskId = importParams.filePath;
                StringBuilder builder = new StringBuilder();
                builder.append(FileUtils.getRootDir());
                builder.append("/pc_dl/");
                DateUtils.ensureDir(taskId, builder.toString());
                String filePath = importParams.filePath;
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                StringBuilder builder2 = new StringBuilder();
                StringUtils.appendPath(builder2, "/pc_dl/");
                // item.pixelName must be a String. The target is "/pc_dl/" + pixelName + ".png",
                // so "p7" becomes ".../pc_dl/p7.png".
                String fileName = builder2.append((String) this.item.pixelName).append(".png").toString();
                String dir = FileUtils.getRootDir();
                BitmapSaveTask task = new BitmapSaveTask(this, importParams, fileName, 1);
                c4.f_2 single = new l4.b_2(task, 1).c(p4.f_2.a);
                d4.e_2 scheduler = d4.b_2.a();
                AppHandler handler = new AppHandler(this, 21);
                try {
                    single.a(new l4.c_2(handler, scheduler));
                    return;
                } catch (NullPointerException ex) {
                    throw ex;
                } catch (Throwable ex) {
                    throw StringUtils.wrapError(ex, "subscribeActual failed", ex);
                }
            case 1:
                String str2 = importParams.label;
                String taskId2 = importParams.filePath;
                StringBuilder builder3 = new StringBuilder();
                builder3.append(FileUtils.getRootDir());
                builder3.append("/pc_dl/");
                DateUtils.ensureDir(taskId2, builder3.toString());
                String filePath2 = importParams.filePath;
                File file2 = new File(filePath2);
                if (file2.exists()) {
                    file2.delete();
                }
                StringBuilder builder4 = new StringBuilder();
                StringUtils.appendPath(builder4, "/pc_dl/");
                // The extraction directory is created before unzipping, so the target already
                // exists.
                String dirName = FileNameUtils.appendToBuilder(builder4, (String) this.item.pixelName, "_animcolor");
                new File(dirName).mkdirs();
                StringBuilder builder5 = new StringBuilder();
                StringUtils.appendPath(builder5, "/pc_dl/");
                String zipFileName = FileNameUtils.appendToBuilder(builder5, (String) this.item.pixelName, "_animcolor.zip");
                // This extracts "<pixelName>_animcolor.zip" into root +
                // "/pc_dl/<pixelName>_animcolor/". For example, "p7" extracts into
                // .../pc_dl/p7_animcolor/.
                DateUtils.unzipFile(zipFileName, FileUtils.getRootDir() + "/pc_dl/" + this.item.pixelName + "_animcolor/");
                String dirName2 = FileUtils.getRootDir() + "/pc_share";
                // /pc_share is created first so the copy has a destination directory. The gif
                // keeps its name, going from pc_dl/<pixelName>.gif to pc_share/<pixelName>.gif.
                new File(dirName2).mkdirs();
                FileUtils.copyFile(FileUtils.getRootDir() + "/pc_dl/" + this.item.pixelName + ".gif", FileUtils.getRootDir() + "/pc_share/" + this.item.pixelName + ".gif");
                // Unlike type 0, this path starts from getRootDir().
                String fileName2 = FileUtils.getRootDir() + "/pc_dl/" + this.item.pixelName + ".png";
                BitmapSaveTask task2 = new BitmapSaveTask(this, importParams, fileName2, 2);
                c4.f_2 single2 = new l4.b_2(task2, 1).c(p4.f_2.a);
                d4.e_2 scheduler2 = d4.b_2.a();
                ViewHelper helper = new ViewHelper(this, 23);
                try {
                    single2.a(new l4.c_2(helper, scheduler2));
                    return;
                } catch (NullPointerException ex) {
                    throw ex;
                } catch (Throwable ex) {
                    throw StringUtils.wrapError(ex, "subscribeActual failed", ex);
                }
            default:
                String str3 = importParams.label;
                // Decoding runs in PixelDecodeTask type 0. That task casts its owner back to this
                // class and requires item.owner to be a GameViewModel.
                PixelDecodeTask decodeTask = new PixelDecodeTask(this, importParams, 0);
                c4.f_2 single3 = new l4.b_2(decodeTask, 1).c(p4.f_2.a);
                d4.e_2 scheduler3 = d4.b_2.a();
                TaggedDelegate delegate = new TaggedDelegate(this, 22);
                try {
                    single3.a(new l4.c_2(delegate, scheduler3));
                    return;
                } catch (NullPointerException ex) {
                    throw ex;
                } catch (Throwable ex) {
                    throw StringUtils.wrapError(ex, "subscribeActual failed", ex);
                }
        }
    }

    @Override // transfer.ImportRequest
    public void onError(Throwable th) {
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

    @Override // transfer.ImportRequest
    public void onNext(ImportParams importParams) {
        switch (this.type) {
            case 0:
                String str = importParams.label;
                return;
            case 1:
                String str2 = importParams.label;
                return;
            default:
                String str3 = importParams.label;
                return;
        }
    }
}
