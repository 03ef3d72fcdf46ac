/*
 * Renders one tile of a zoomed pixel grid into its own bitmap and then draws that bitmap onto the
 * edit view. render must run before draw, which skips a tile whose bitmap is still null or that
 * lies outside the view. recycle frees the bitmap, and a later render builds it again. The view
 * supplies the grid size, the colour-number list and the line segments, all shared by every tile
 * of that view. Grid lines are drawn only at zoom 1 or less; numbers are drawn at every zoom.
 */
package app.pixelcolor.ui3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.view.EditReallySurfaceView;

import java.util.ArrayList;
import app.util.ScreenUtils;

public final class PixelTile {
    public final int column;
    public final int row;
    public final float cellWidth;
    public final float tileWidth;
    public final float tileHeight;
    public Bitmap bitmap;

    public final RectF bounds = new RectF();
    public final Paint linePaint;
    public final int zoom;
    public final Paint textPaint;
    public Paint.FontMetricsInt fontMetrics;
    public float pixelSize;

    /**
     * bounds holds the whole cellWidth by cellHeight image in tile-local coordinates, shifted by
     * this tile's column and row. With tileWidth 500, column 2 gives bounds.left of -1000, so only
     * the slice from 1000 to 1500 lands inside the bitmap. The stroke width scales with cellWidth
     * times f over the screen width.
     */
    public PixelTile(float cellWidth, float cellHeight, float tileWidth, float tileHeight, int i, int i2, int i3, float f) {
        this.cellWidth = cellWidth;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.zoom = i;
        this.column = i2;
        this.row = i3;
        float f2 = (-i2) * tileWidth;
        float f3 = (-i3) * tileHeight;

        this.bounds.set(f2, f3, f2 + cellWidth, f3 + cellHeight);

        this.linePaint = new Paint();
        this.linePaint.setStrokeWidth((cellWidth * f) / ScreenUtils.getScreenWidth());
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(Color.BLACK);
        this.linePaint.setAlpha(122);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        Typeface typeface = ResourcesCompat.getFont(MainApplication.instance, 2131230722);
        this.textPaint.setTypeface(typeface);
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void render(EditReallySurfaceView editReallySurfaceView) {
        if (this.bitmap == null) {
            // pixelSize is the size of one grid cell on the bitmap; for example, a cellWidth of
            // 3000 over 60 columns gives 50.
            this.pixelSize = (0.0f + this.cellWidth) / ((float) editReallySurfaceView.pixelData.col);
            int i = (int) this.tileWidth;
            Bitmap bitmap = Bitmap.createBitmap(i, (int) this.tileHeight, Bitmap.Config.ARGB_4444);
            this.bitmap = bitmap;
            final Canvas canvas = new Canvas(this.bitmap);
            if (this.zoom <= 1) {
                System.currentTimeMillis();
                // lines holds segments as x0,y0,x1,y1 in cell units. Positions %4 == 0 or 2
                // are x and get bounds.left, and the others are y and get bounds.top.
                float[] fArr = new float[editReallySurfaceView.lines.length];
                int i3 = 0;
                while (true) {
                    float[] fArr2 = editReallySurfaceView.lines;
                    if (i3 >= fArr2.length) {
                        break;
                    }
                    fArr[i3] = fArr2[i3] * this.pixelSize;
                    if (i3 % 4 == 0 || i3 % 4 == 2) {
                        fArr[i3] = fArr[i3] + this.bounds.left;
                    } else {
                        fArr[i3] = fArr[i3] + this.bounds.top;
                    }
                    i3++;
                }

                // Keep only the grid lines that cross this tile
                ArrayList arrayList = new ArrayList<Float>();

                    // A segment with equal x ends is vertical and is kept when that x lies within
                    // 0 to tileWidth. Otherwise it is kept only if it is horizontal with y within
                    // 0 to tileHeight. Kept segments are not trimmed, so the canvas clips any part
                    // that runs past the bitmap.
                    for (i3 = 0; i3 <= fArr.length - 4; i3 += 4) {
                        if (fArr[i3] == fArr[i3 + 2]) {
                            if (fArr[i3] >= 0.0f && fArr[i3] <= this.tileWidth) {
                                for (int i4 = 0; i4 < 4; i4++) {
                                    arrayList.add(Float.valueOf(fArr[i3 + i4]));
                                }
                            }
                        } else {
                            if (fArr[i3 + 1] == fArr[i3 + 3] && fArr[i3 + 1] >= 0.0f && fArr[i3 + 1] <= this.tileHeight) {
                                for (int i5 = 0; i5 < 4; i5++) {
                                    arrayList.add(Float.valueOf(fArr[i3 + i5]));
                                }
                            }
                        }
                    }

                float[] fArr3 = new float[arrayList.size()];
                for (int i8 = 0; i8 < arrayList.size(); i8++) {
                    fArr3[i8] = (Float) arrayList.get(i8);
                }


                    arrayList.size();

                    canvas.drawLines(fArr3, this.linePaint);


                System.currentTimeMillis();
            }
            System.currentTimeMillis();
            Paint paint = this.textPaint;
            paint.setTextSize(this.pixelSize / 2.0f);
            this.fontMetrics = paint.getFontMetricsInt();
            // i4 and i5 count the cells across and down the tile, plus one for a partly covered
            // cell. abs and abs2 are the first cell at the tile's left and top edges, and the min
            // values cap the range at the last column and row. For example, bounds.left -1000 with
            // pixelSize 50 starts at column 20, and tileWidth 500 runs to column 31.
            int i4 = (int) ((this.tileWidth / this.pixelSize) + 1.0f);
            int i5 = (int) ((this.tileHeight / this.pixelSize) + 1.0f);
            int abs = this.bounds.left <= 0.0f ? (int) (Math.abs(this.bounds.left) / this.pixelSize) : 0;
            int min = Math.min(abs + i4, editReallySurfaceView.pixelData.col - 1);
            int abs2 = this.bounds.top <= 0.0f ? (int) (Math.abs(this.bounds.top) / this.pixelSize) : 0;
            int min2 = Math.min(abs2 + i5, editReallySurfaceView.pixelData.row - 1);
            for (int i6 = abs; i6 <= min; i6++) {
                for (int i7 = abs2; i7 <= min2; i7++) {
                    // Cells wholly outside the bitmap are skipped. The row-major index is checked
                    // against the list size, and a value of 0 draws no number.
                    if (this.bounds.left + ((float) i6 * this.pixelSize) > this.tileWidth || ((float) (i6 + 1)) * this.pixelSize + this.bounds.left < 0.0f || this.bounds.top + ((float) i7 * this.pixelSize) > this.tileHeight || ((float) (i7 + 1)) * this.pixelSize + this.bounds.top < 0.0f) {
                    } else if ((editReallySurfaceView.pixelData.col * i7) + i6 < editReallySurfaceView.pixelData.colorNumList.size()) {
                        int intValue = editReallySurfaceView.pixelData.colorNumList.get((editReallySurfaceView.pixelData.col * i7) + i6);
                        if (intValue > 0) {
                            // CENTER alignment centres the number across the cell. The baseline is
                            // placed so the font's top-to-bottom box is centred on the cell's
                            // middle.
                            canvas.drawText(String.valueOf(intValue), (this.bounds.left + ((float) i6 * this.pixelSize)) + (this.pixelSize / 2.0f), (this.bounds.top + ((float) i7 * this.pixelSize) + (this.pixelSize / 2.0f) + ((float) ((this.fontMetrics.bottom - this.fontMetrics.top) / 2))) - ((float) this.fontMetrics.bottom), paint);
                        }
                    }
                }
            }
            System.currentTimeMillis();
        }
    }

    /**
     * Each side of the destination box is the surface width divided by zoom, so tiles are square
     * on screen, and rows are shifted by canvasAreaHeight. For example, a width of 1080 at zoom 3
     * gives 360, so column 1 spans 360 to 720.
     */
    public final void draw(Canvas canvas, Paint paint, EditReallySurfaceView editReallySurfaceView) {
        if (this.bitmap != null && isVisible(editReallySurfaceView)) {
            RectF rectF = new RectF();
            float f = ((float) editReallySurfaceView.surfaceWidth) / (0.0f + this.zoom);
            rectF.left = ((float) this.column) * f;
            rectF.right = (f * ((float) (this.column + 1)));
            rectF.top = (editReallySurfaceView.canvasAreaHeight + (((float) this.row) * f));
            rectF.bottom = (editReallySurfaceView.canvasAreaHeight + (f * ((float) (this.row + 1))));
            canvas.drawBitmap(this.bitmap, null, rectF, paint);
        }
    }

    /**
     * Projects this tile's share of gridRect into view coordinates and reports any overlap with
     * the view; a tile that only touches an edge counts as visible.
     */
    public final boolean isVisible(EditReallySurfaceView editReallySurfaceView) {
        RectF gridRect = editReallySurfaceView.gridRect;
        float height = gridRect.bottom - gridRect.top;
        float width = gridRect.right - gridRect.left;
        int top = (int) (height * ((float) this.row) / this.zoom + gridRect.top);
        int left = (int) (width * ((float) this.column) / this.zoom + gridRect.left);
        return (int) (height / this.zoom + top) >= 0 && top <= editReallySurfaceView.getHeight()
                && (int) (width / this.zoom + left) >= 0 && left <= editReallySurfaceView.getWidth();
    }

    /**
     * Synchronized, so two threads cannot both recycle the same bitmap. Setting bitmap to null
     * lets the next render rebuild the tile.
     */
    public final synchronized void recycle() {
        if (this.bitmap != null) {
            this.bitmap.getWidth();
            this.bitmap.getHeight();
            this.bitmap.recycle();
            this.bitmap = null;
            System.gc();
        }
    }
}
