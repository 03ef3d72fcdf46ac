package app.order;

import android.os.Handler;
import android.os.Looper;

import app.badge.OrderSyncViewModel;
import app.badge.SyncResultCallback;
import app.network.AppHandler;
import app.pixelcolor.ui3.AppPrefs;
import app.view.ViewHelper;

import com.fenritro.pixelcolor.bean.OrderData;

import org.json.JSONArray;

import retrofit2.Retrofit;

import java.util.ArrayList;

/**
 * The catalogue version the server last reported, and the reading of the server's album rows.
 */
public final class OrderLoader {
    /** The version field of the last sync response. */
    public static int serverVersion;

    /**
     * Where the catalogue is asked for (a setting; the picture files are under its pics/). The
     * start command and the tests set the system property pixelcolor.contentServer to the local
     * stand-in (stubs/contentserver).
     */
    public static String baseUrl = System.getProperty("pixelcolor.contentServer", "https://assets.example/pixel/");

    /**
     * Asks the content server for the catalogue after the version stored in keyVersion; the answer
     * reaches a SyncResultCallback of the given mode (0 splash, 1 the Daily "get more") on the
     * main thread.
     */
    public static void requestOrders(OrderSyncViewModel viewModel, int mode) {
        viewModel.startTime = System.currentTimeMillis();
        Handler main = new Handler(Looper.getMainLooper());
        OrderService service = new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(main::post)
                .build().create(OrderService.class);
        service.getOrders(AppPrefs.prefs.getInt("keyVersion", 0))
                .enqueue(new AppHandler(new SyncResultCallback(viewModel, mode), 0));
    }

    /**
     * Reads the content server's album rows, in the format of album.txt, as the bundled ones are read
     * (ViewHelper.parseAlbums): the albums replace the saved ones, and one order per order name is
     * appended to out, tagged with its album id and ranked from 10000.
     */
    public static void parseAlbums(int time, JSONArray albums, ArrayList<OrderData> out) {
        ViewHelper.parseAlbums(albums, new ArrayList<>(), out);
    }
}
