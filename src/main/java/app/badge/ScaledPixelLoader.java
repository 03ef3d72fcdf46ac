/*
 * Decodes an image file and builds pixel data from it under the given name with the flag true. It
 * passes that data to the GameViewModel held as the download task's owner and returns it. All
 * three type branches run the same steps with the same flags, so the type code does not change the
 * result.
 */
package app.badge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.compat.CompatUtils;

import com.fenritro.pixelcolor.bean.PixelData;

import download.DownloadTask;

import java.io.File;
import java.util.concurrent.Callable;

public final class ScaledPixelLoader implements Callable {
    public final File imageFile;
    public final String pixelName;
    public final int type;
    public final DownloadTask task;

    public ScaledPixelLoader(DownloadTask obj, File file, String str, int i) {
        this.type = i;
        this.task = obj;
        this.imageFile = file;
        this.pixelName = str;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        switch (this.type) {
            case 0:
                DownloadTask obj = this.task;
                // Throws NullPointerException at once if no download task was given.
                obj.getClass();
                // decodeFile gives null for a missing or undecodable file; that value goes to
                // buildPixelData unchecked.
                Bitmap iconBitmap = BitmapFactory.decodeFile(this.imageFile.getPath());
                PixelData pixelData = CompatUtils.buildPixelData(iconBitmap, this.pixelName, true);
                // The name passed on is read back from the built data rather than taken from the
                // constructor argument.
                String pixelName = pixelData.name;
                ((GameViewModel) obj.owner).subscribePixelData(pixelData, pixelName, false, false);
                return pixelData;
            case 1:
                DownloadTask obj2 = this.task;
                obj2.getClass();
                Bitmap iconBitmap2 = BitmapFactory.decodeFile(this.imageFile.getPath());
                PixelData pixelData2 = CompatUtils.buildPixelData(iconBitmap2, this.pixelName, true);
                String pixelName2 = pixelData2.name;
                ((GameViewModel) obj2.owner).subscribePixelData(pixelData2, pixelName2, false, false);
                return pixelData2;
            default:
                DownloadTask obj3 = this.task;
                obj3.getClass();
                Bitmap iconBitmap3 = BitmapFactory.decodeFile(this.imageFile.getPath());
                PixelData pixelData3 = CompatUtils.buildPixelData(iconBitmap3, this.pixelName, true);
                String pixelName3 = pixelData3.name;
                ((GameViewModel) obj3.owner).subscribePixelData(pixelData3, pixelName3, false, false);
                return pixelData3;
        }
    }
}
