package app.badge;

import androidx.lifecycle.X_2;

import app.pixelcolor.ui3.BitmapSaveTask;
import app.network.AppHandler;
import helpers.StringUtils;
import storage.FileUtils;
import tools.DateUtils;
import transfer.ImportParams;
import transfer.ImportRequest;

import java.io.File;

/**
 * Type 0 only publishes fileName to a BadgeActionViewModel. Any other type saves the downloaded
 * data as a png under /pc_dl/.
 */
public final class ImageDownloadSubscriber extends ImportRequest {
    public final String fileName;
    public final int type;
    public final X_2 viewModel;

    public ImageDownloadSubscriber(X_2 viewModel, String str, int i) {
        this.type = i;
        this.viewModel = viewModel;
        this.fileName = str;
    }

    @Override // transfer.ImportRequest
    public void onRequest(ImportParams importParams) {
        switch (this.type) {
            case 0:
                String str = importParams.label;
                String value = (String) importParams.value;
                ((BadgeActionViewModel) this.viewModel).fileName.g(this.fileName);
                return;
            default:
                String str2 = importParams.label;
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
                // The save target is "/pc_dl/" + fileName + ".png". For example, "a1" becomes
                // ".../pc_dl/a1.png".
                String fileName = builder2.append(this.fileName).append(".png").toString();
                String dir = FileUtils.getRootDir();
                BitmapSaveTask task = new BitmapSaveTask(this, importParams, fileName, 3);
                c4.f_2 single = new l4.b_2(task, 1).c(p4.f_2.a);
                d4.e_2 scheduler = d4.b_2.a();
                AppHandler handler = new AppHandler(this, 23);
                try {
                    single.a(new l4.c_2(handler, scheduler));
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
            default:
                String str2 = importParams.label;
                return;
        }
    }
}
