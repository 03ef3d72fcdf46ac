/*
 * LruCache whose kind field decides how removed entries are handled: kind 0 holds PixelTile
 * values, kind 1 holds SurfacePixelTile values, and other kinds just defer to LruCache. The int
 * constructor sets a maxSize of 9, and the no-argument one sets 6 with kind 2. Since sizeOf is not
 * overridden, maxSize counts entries.
 */
package app.pixelcolor.ui3;

import android.util.LruCache;

public final class PixelTileEvictionCache extends LruCache {
    public final int kind;

    public PixelTileEvictionCache(int i) {
        super(9);

        this.kind = i;
    }

    @Override
    public void entryRemoved(boolean z, Object obj, Object obj2, Object obj3) {
        switch (kind) {
            case 0: {
                PixelTile pixelTile = (PixelTile) obj;
                PixelTile pixelTile2 = (PixelTile) obj2;
                PixelTile pixelTile3 = (PixelTile) obj3;
                super.entryRemoved(z, pixelTile, pixelTile2, pixelTile3);

                // The removed tile's bitmap is recycled unless the same object was put back under
                // its key. On plain eviction the new value is null, which also recycles.
                if (pixelTile3 != pixelTile2) {
                    pixelTile2.recycle();
                }
                return;
            }
            case 1: {
                SurfacePixelTile surfacePixelTile = (SurfacePixelTile) obj;
                SurfacePixelTile surfacePixelTile2 = (SurfacePixelTile) obj2;
                SurfacePixelTile surfacePixelTile3 = (SurfacePixelTile) obj3;
                super.entryRemoved(z, surfacePixelTile, surfacePixelTile2, surfacePixelTile3);

                if (surfacePixelTile3 != surfacePixelTile2) {
                    surfacePixelTile2.recycle();
                }
                return;
            }
            default: {
                super.entryRemoved(z, obj, obj2, obj3);
                return;
            }
        }
    }

    public PixelTileEvictionCache() {
        super(6);

        this.kind = 2;
    }

}
