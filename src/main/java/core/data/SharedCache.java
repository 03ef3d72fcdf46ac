package core.data;

import cache.LimitedCache;

public final class SharedCache {
    /**
     * One shared instance; its LimitedCache is created once with argument 20.
     */
    public static final SharedCache instance = new SharedCache();
    public final LimitedCache cache;

    public SharedCache() {
        this.cache = new LimitedCache(20);
    }
}
