package app.order;

import android.os.Handler;
import android.os.Looper;

import app.badge.OrderSyncViewModel;
import app.badge.SyncResultCallback;
import app.network.AppHandler;
import app.pixelcolor.ui3.AppPrefs;

import com.fenritro.pixelcolor.bean.Album;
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
     * Reads album rows of the form [string id, name, cover, show state, order name...], the format
     * of album.txt: saves the albums and appends one order per order name to out, tagged with its
     * album id and ranked from 10000.
     */
    public static void parseAlbums(int time, JSONArray albums, ArrayList<OrderData> out) {
        ArrayList<Album> albumList = new ArrayList<>();
        int count = 0;
        for (int i = albums.length() - 1; i >= 0; i--) {
            JSONArray row = albums.optJSONArray(i);
            Album album = new Album();
            album.setId(count + 10000);
            for (int j = 0; j < row.length(); j++) {
                if (j == 0) {
                    album.setAlbumStringId(row.optString(j));
                } else if (j == 1) {
                    album.setName(row.optString(j));
                } else if (j == 2) {
                    album.setCover(row.optString(j));
                } else if (j == 3) {
                    album.setShowState(row.optInt(j));
                } else {
                    OrderData orderData = new OrderData();
                    orderData.name = row.optString(j);
                    orderData.internetTime = album.getId();
                    orderData.rank = count + 10000;
                    orderData.groupList.add(10000);
                    count++;
                    out.add(orderData);
                }
            }
            albumList.add(0, album);
        }
        AppPrefs.saveAlbums(albumList);
    }
}
