package app.pixelcolor.ui3;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;

/**
 * Names of the picture files being downloaded; cleared when the order list is reloaded.
 */
public final class DownloadCache {
    public static final ArrayList entries = new ArrayList();

    /** Where the picture files are served from (a setting: tests point it at a local server). */
    public static String baseUrl = "https://assets.example/pixel/pics/";

    /**
     * Downloads one picture file into pc_dl/ under the storage root; the listener gets the finished
     * task, whose tag is the picture name.
     */
    public static void download(String fileName, FileDownloadListener listener, String name) {
        FileDownloader.getImpl().create(baseUrl + fileName)
                .setPath(app.storage.FileUtils.getRootDir() + "/pc_dl/" + fileName)
                .setTag(name)
                .setListener(listener)
                .start();
    }
}
