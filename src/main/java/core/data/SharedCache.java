package core.data;

import androidx.collection.LruCache;

public final class SharedCache {
    /**
     * One shared instance; its LruCache is created once with argument 20.
     */
    public static final SharedCache instance = new SharedCache();
    public final LruCache cache;

    public SharedCache() {
        this.cache = new LruCache(20);
    }
}
