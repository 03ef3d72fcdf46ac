package app.order;

import app.pixelcolor.ui3.AppPrefs;

import com.fenritro.pixelcolor.bean.Album;
import com.fenritro.pixelcolor.bean.OrderData;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The catalogue version the server last reported, and the reading of the server's album rows.
 */
public final class OrderLoader {
    /** The version field of the last sync response. */
    public static int serverVersion;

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
