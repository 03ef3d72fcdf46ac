package app.pixelcolor.ui3;

import com.fenritro.pixelcolor.bean.Album;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the List<Album> type for Gson.
class AlbumListTypeToken extends TypeToken<List<Album>> {
    /**
     * The subclass keeps List<Album> so getType returns the full generic type.
     */
    public AlbumListTypeToken() {}
}
