/*
 * Runs one of two jobs as a Callable, chosen by taskMode. Mode 0 writes a bitmap to disk as a PNG
 * and returns the File. Any other mode decodes a downloaded image file into PixelData, passes it
 * to a GameViewModel and returns it. The three-argument constructor always sets mode 0; the
 * four-argument one takes the mode from its caller. payload and target hold different types per
 * mode, so each case casts them, and a mismatch throws ClassCastException.
 */
package app.pixelcolor.ui3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.badge.AnimDownloadSubscriber;
import app.badge.GameViewModel;
import app.badge.ImageDownloadSubscriber;
import app.util.compat.CompatUtils;

import com.fenritro.pixelcolor.bean.PixelData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public final class BitmapSaveTask implements Callable
{
    /**
     * Mode 0: the file name to write. Modes 1 and 2: an AnimDownloadSubscriber. Other modes: an
     * ImageDownloadSubscriber.
     */
    public final Object payload;
    /**
     * Mode 0: the folder to write into. Other modes: the path of the downloaded image to decode.
     */
    public final String directory;
    public final int taskMode;
    /**
     * Mode 0: the Bitmap to save. Other modes: the BaseDownloadTask whose tag is used as the
     * picture name.
     */
    public final Object target;

    public BitmapSaveTask(String path, String iTargetFileName, Bitmap bitmap)
    {
        this.taskMode = 0;
        this.directory = path;
        this.payload = iTargetFileName;
        this.target = bitmap;
    }

    @Override
    public final Object call() throws FileNotFoundException
    {
        String label;
        AnimDownloadSubscriber subscriber;
        BaseDownloadTask params;
        String name;
        PixelData data2;
        switch (this.taskMode)
        {
            case 1:
                subscriber = (AnimDownloadSubscriber)this.payload;
                params = (BaseDownloadTask)this.target;
                label = params.getUrl();
                name = (String)params.getTag();
                // Modes 1 and 2 run identical steps. decodeFile yields null for an unreadable
                // file, and that null is still passed to buildPixelData together with the task tag
                // and the flag true.
                data2 = CompatUtils.buildPixelData(BitmapFactory.decodeFile(this.directory), (String)params.getTag(), true);
                ((GameViewModel)subscriber.item.owner).subscribePixelData(data2, data2.name, false, false);
                return data2;
            case 2:
                subscriber = (AnimDownloadSubscriber)this.payload;
                params = (BaseDownloadTask)this.target;
                label = params.getUrl();
                name = (String)params.getTag();
                data2 = CompatUtils.buildPixelData(BitmapFactory.decodeFile(this.directory), (String)params.getTag(), true);
                ((GameViewModel)subscriber.item.owner).subscribePixelData(data2, data2.name, false, false);
                return data2;
            case 0:
                // Joins folder and name with a slash. mkdirs creates any missing parent folders,
                // and an existing file is deleted so the new PNG replaces it.
                File file = new File((String)this.directory + "/" + (String)this.payload);
                file.getParentFile().mkdirs();

                if (file.exists())
                {
                    file.delete();
                }
                Bitmap.CompressFormat localbitmaptype = Bitmap.CompressFormat.PNG;
                // A path that cannot be opened throws FileNotFoundException out of call. Errors
                // while closing are swallowed, so the File is still returned after a successful
                // compress.
                FileOutputStream localfileoutputstream = new FileOutputStream(file);
                try
                {
                    ((Bitmap)this.target).compress(localbitmaptype, 100, localfileoutputstream);
                }
                finally
                {
                    try
                    {
                        localfileoutputstream.close();
                    }
                    catch (IOException ignored)
                    {
                    }
                }
                return file;
            default:
                ImageDownloadSubscriber imageSubscriber = (ImageDownloadSubscriber)this.payload;
                params = (BaseDownloadTask)this.target;
                label = params.getUrl();
                name = (String)params.getTag();
                // Differs from modes 1 and 2: buildPixelData gets false, and the GameViewModel
                // comes from the subscriber's viewModel with true as the last argument.
                data2 = CompatUtils.buildPixelData(BitmapFactory.decodeFile(this.directory), (String)params.getTag(), false);
                String dataName = data2.name;
                ((GameViewModel)imageSubscriber.viewModel).subscribePixelData(data2, dataName, false, true);
                return data2;
        }
    }

    /**
     * Used for download results; with mode 0 this constructor would cast the listener and task as
     * a name and a bitmap.
     */
    public BitmapSaveTask(FileDownloadListener importer, BaseDownloadTask params, String path, int mode)
    {
        this.taskMode = mode;
        this.payload = importer;
        this.target = params;
        this.directory = path;
    }
}
