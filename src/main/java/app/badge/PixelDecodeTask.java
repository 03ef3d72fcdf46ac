/*
 * Runs after a download finishes: it decodes the target file into a bitmap, builds pixel data
 * named by the task's tag, and passes it to a GameViewModel. Type 0 expects an
 * AnimDownloadSubscriber owner and reaches the view model through its item's owner, building with
 * flag true and subscribing with final flag false. Other types expect a FileSaveSubscriber whose
 * data is the view model, using the flags false and true.
 */
package app.badge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.compat.CompatUtils;
import app.pixelcolor.ui.FileSaveSubscriber;

import com.fenritro.pixelcolor.bean.PixelData;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.util.concurrent.Callable;

public final class PixelDecodeTask implements Callable {
    public final FileDownloadListener owner;
    public final BaseDownloadTask source;
    public final int type;

    public PixelDecodeTask(FileDownloadListener owner, BaseDownloadTask importParams, int i) {
        this.type = i;
        this.owner = owner;
        this.source = importParams;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.type) {
            case 0:
                // The cast throws ClassCastException if the owner is not an
                // AnimDownloadSubscriber, and getClass below throws if the owner is null.
                AnimDownloadSubscriber subscriber = (AnimDownloadSubscriber) this.owner;
                subscriber.getClass();
                // The image is read from the task's target file. Its tag must be a String, since it
                // becomes the pixel name.
                Bitmap bitmap = BitmapFactory.decodeFile(this.source.getTargetFilePath());
                BaseDownloadTask importParams = this.source;
                String str = (String) importParams.getTag();
                PixelData buildPixelData = CompatUtils.buildPixelData(bitmap, (String) importParams.getTag(), true);
                ((GameViewModel) subscriber.item.owner).subscribePixelData(buildPixelData, buildPixelData.name, false, false);
                return buildPixelData;
            default:
                // Other types must be given a FileSaveSubscriber, or this cast throws.
                FileSaveSubscriber saver = (FileSaveSubscriber) this.owner;
                saver.getClass();
                Bitmap bitmap2 = BitmapFactory.decodeFile(this.source.getTargetFilePath());
                BaseDownloadTask importParams2 = this.source;
                String str2 = (String) importParams2.getTag();
                PixelData buildPixelData2 = CompatUtils.buildPixelData(bitmap2, (String) importParams2.getTag(), false);
                ((GameViewModel) saver.data).subscribePixelData(buildPixelData2, buildPixelData2.name, false, true);
                return buildPixelData2;
        }
    }
}
