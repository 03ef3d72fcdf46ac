package layer;

import android.view.View;

import app.pixelcolor.ui3.PixelTile;
import app.pixelcolor.ui3.PixelTileEvictionCache;
import app.pixelcolor.ui3.SurfacePixelTile;

import com.fenritro.pixelcolor.view.EditReallySurfaceView;
import com.fenritro.pixelcolor.view.EditSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbered tiles of a colouring surface in two layers: layer 0 is the whole picture in one
 * tile with grid lines, drawn at middle zoom; layer 1 splits it into 4 × 4 sharper tiles, drawn
 * at higher zoom. Tiles are built on the first refresh after the surface has its size and
 * picture; refresh renders the tiles the current zoom shows, and at most nine layer-1 tiles keep
 * their bitmaps (the eviction cache recycles the rest). The old surface (EditSurfaceView) has its
 * own tile class and field names, so its refresh is refreshTiles; the cache's kind follows.
 */
public final class CellLayerSet {
    public final Object view;
    public final ArrayList layers = new ArrayList();
    public final PixelTileEvictionCache cache;

    public CellLayerSet(View view) {
        this.view = view;
        cache = new PixelTileEvictionCache(view instanceof EditSurfaceView ? 1 : 0);
        layers.add(new ArrayList<>());
        layers.add(new ArrayList<>());
    }

    public final void refresh() {
        if (view instanceof EditSurfaceView) {
            refreshTiles((EditSurfaceView) view);
            return;
        }
        EditReallySurfaceView surface = (EditReallySurfaceView) view;
        if (surface.pixelData == null || surface.surfaceWidth <= 0) {
            return;
        }
        List<PixelTile> whole = (List<PixelTile>) layers.get(0);
        List<PixelTile> parts = (List<PixelTile>) layers.get(1);
        if (whole.isEmpty()) {
            float side = surface.surfaceWidth;
            whole.add(new PixelTile(side, side, side, side, 1, 0, 0, 1f));
            int zoom = 4;
            float partSide = Math.min(1024f, surface.surfaceWidth * Math.max(surface.tileScale_3, 1f) / zoom);
            for (int row = 0; row < zoom; row++) {
                for (int column = 0; column < zoom; column++) {
                    parts.add(new PixelTile(partSide * zoom, partSide * zoom, partSide, partSide, zoom, column, row, 1f));
                }
            }
        }
        float scale = surface.baseScale * surface.gestureScale;
        if (scale >= surface.shadeScale && scale < surface.tileScale_2 && scale < surface.tileScale_3) {
            for (PixelTile tile : whole) {
                tile.render(surface);
            }
        } else if (scale >= surface.tileScale_2 && scale < surface.tileScale_3) {
            for (PixelTile tile : parts) {
                if (tile.isVisible(surface)) {
                    tile.render(surface);
                    cache.put(tile.row * 4 + tile.column, tile);
                }
            }
        }
    }

    private void refreshTiles(EditSurfaceView surface) {
        if (surface.pixelData == null || surface.viewWidth <= 0) {
            return;
        }
        List<SurfacePixelTile> whole = (List<SurfacePixelTile>) layers.get(0);
        List<SurfacePixelTile> parts = (List<SurfacePixelTile>) layers.get(1);
        if (whole.isEmpty()) {
            float side = surface.viewWidth;
            whole.add(new SurfacePixelTile(side, side, side, side, 1, 0, 0, 1f));
            int zoom = 4;
            float partSide = Math.min(1024f, surface.viewWidth * Math.max(surface.hintScaleHigh, 1f) / zoom);
            for (int row = 0; row < zoom; row++) {
                for (int column = 0; column < zoom; column++) {
                    parts.add(new SurfacePixelTile(partSide * zoom, partSide * zoom, partSide, partSide, zoom, column, row, 1f));
                }
            }
        }
        float scale = surface.baseScale * surface.pinchScale;
        if (scale >= surface.scaleThreshold1 && scale < surface.hintScaleLow && scale < surface.hintScaleHigh) {
            for (SurfacePixelTile tile : whole) {
                tile.render(surface);
            }
        } else if (scale >= surface.hintScaleLow && scale < surface.hintScaleHigh) {
            for (SurfacePixelTile tile : parts) {
                if (tile.isVisible(surface)) {
                    tile.render(surface);
                    cache.put(tile.row * 4 + tile.column, tile);
                }
            }
        }
    }
}
