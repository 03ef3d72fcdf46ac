package app.pixelcolor.ui3;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;

/**
 * Names of the picture files being downloaded; cleared when the order list is reloaded.
 */
public final class DownloadCache {
    public static final ArrayList entries = new ArrayList();

    /**
     * Where the picture files are served from (a setting, default https://assets.example/pixel/pics/:
     * the pics/ folder of the content server address, which the start command and the tests point
     * at the local stand-in). Downloads, Glide covers and Lottie animation zips all use it.
     */
    public static String baseUrl = app.order.OrderLoader.baseUrl + "pics/";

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
