package render;

import android.view.View;

import app.pixelcolor.ui3.PixelTileEvictionCache;
import app.pixelcolor.ui3.SurfacePixelTile;

import com.fenritro.pixelcolor.view.EditSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The numbered tiles of the old colouring surface (EditSurfaceView) in two lists: list 0 is the
 * whole picture in one tile with grid lines, drawn from scaleThreshold1 up to hintScaleLow; list 1
 * splits it into 4 × 4 sharper tiles, drawn from hintScaleLow up to hintScaleHigh. Tiles are built
 * on the first refresh after the view has its size and picture; refresh renders the tiles the
 * current zoom shows, and at most nine list-1 tiles keep their bitmaps.
 */
public final class CellLayerSet {
    public final Object view;
    public final ArrayList tiles = new ArrayList();
    public final PixelTileEvictionCache cache = new PixelTileEvictionCache(1);

    public CellLayerSet(View view) {
        this.view = view;
        tiles.add(new ArrayList<SurfacePixelTile>());
        tiles.add(new ArrayList<SurfacePixelTile>());
    }

    public final void refresh() {
        EditSurfaceView surface = (EditSurfaceView) view;
        if (surface.pixelData == null || surface.viewWidth <= 0) {
            return;
        }
        List<SurfacePixelTile> whole = (List<SurfacePixelTile>) tiles.get(0);
        List<SurfacePixelTile> parts = (List<SurfacePixelTile>) tiles.get(1);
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
