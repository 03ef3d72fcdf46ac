package app.pixelcolor.ui3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.view.EditSurfaceView;

import java.util.ArrayList;
import app.util.ScreenUtils;

/**
 * This mirrors PixelTile for EditSurfaceView, reading coords, viewWidth and gridOffsetY instead.
 */
public final class SurfacePixelTile {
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

    public SurfacePixelTile(float cellWidth, float cellHeight, float tileWidth, float tileHeight, int i, int i2, int i3, float f) {
        this.cellWidth = cellWidth;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.zoom = i;
        this.column = i2;
        this.row = i3;
        // bounds places the grid origin in tile-local space. For example, row 1 with tileHeight
        // 400 gives top -400.
        float f2 = (-i2) * tileWidth;
        float f3 = (-i3) * tileHeight;

        this.bounds.set(f2, f3, f2 + cellWidth, f3 + cellHeight);

        this.linePaint = new Paint();
        this.linePaint.setStrokeWidth((cellWidth * f) / ScreenUtils.getScreenWidth());
        this.linePaint.setAntiAlias(true);
        this.linePaint.setColor(Color.BLACK);
        // Half-transparent black grid lines (alpha 122 of 255).
        this.linePaint.setAlpha(122);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        Typeface typeface = ResourcesCompat.getFont(MainApplication.instance, 2131230722);
        this.textPaint.setTypeface(typeface);
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final void render(EditSurfaceView editSurfaceView) {
        // The bitmap is built once. New pixelData is drawn only after recycle clears it.
        if (this.bitmap == null) {
            // This is cell size in tile pixels. For example, a cellWidth of 2400 over 80 columns
            // gives 30. A col of 0 gives Infinity.
            this.pixelSize = (0.0f + this.cellWidth) / ((float) editSurfaceView.pixelData.col);
            int i = (int) this.tileWidth;
            // ARGB_4444 stores 2 bytes per pixel, half of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(i, (int) this.tileHeight, Bitmap.Config.ARGB_4444);
            this.bitmap = bitmap;
            final Canvas canvas = new Canvas(this.bitmap);
            // Grid lines are drawn only at zoom 1 or less.
            if (this.zoom <= 1) {
                System.currentTimeMillis();
                // coords are x0,y0,x1,y1 segment groups in cell units. Even positions within a
                // group are x and shift by bounds.left, and odd ones are y and shift by
                // bounds.top.
                float[] fArr = new float[editSurfaceView.coords.length];
                int i3 = 0;
                while (true) {
                    float[] fArr2 = editSurfaceView.coords;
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

                    for (i3 = 0; i3 <= fArr.length - 4; i3 += 4) {
                        // Only axis-aligned segments within the tile survive. Diagonal segments
                        // and a trailing partial group are skipped.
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

                // This unboxes to the primitive array that drawLines takes, four floats per
                // segment.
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
            // Digits are half a cell tall.
            paint.setTextSize(this.pixelSize / 2.0f);
            this.fontMetrics = paint.getFontMetricsInt();
            // Cells across the tile, plus one so partially covered edge cells are included.
            int i4 = (int) ((this.tileWidth / this.pixelSize) + 1.0f);
            int i5 = (int) ((this.tileHeight / this.pixelSize) + 1.0f);
            // This is the first column reaching the tile. For example, left -450 with pixelSize 30
            // gives 15. It is clamped to col - 1.
            int abs = this.bounds.left <= 0.0f ? (int) (Math.abs(this.bounds.left) / this.pixelSize) : 0;
            int min = Math.min(abs + i4, editSurfaceView.pixelData.col - 1);
            int abs2 = this.bounds.top <= 0.0f ? (int) (Math.abs(this.bounds.top) / this.pixelSize) : 0;
            int min2 = Math.min(abs2 + i5, editSurfaceView.pixelData.row - 1);
            for (int i6 = abs; i6 <= min; i6++) {
                for (int i7 = abs2; i7 <= min2; i7++) {
                    // Cells fully outside the tile are skipped, and the list-size check prevents
                    // reading past colorNumList.
                    if (this.bounds.left + ((float) i6 * this.pixelSize) > this.tileWidth || ((float) (i6 + 1)) * this.pixelSize + this.bounds.left < 0.0f || this.bounds.top + ((float) i7 * this.pixelSize) > this.tileHeight || ((float) (i7 + 1)) * this.pixelSize + this.bounds.top < 0.0f) {
                    } else if ((editSurfaceView.pixelData.col * i7) + i6 < editSurfaceView.pixelData.colorNumList.size()) {
                        // This is the row-major index col * row + column.
                        int intValue = editSurfaceView.pixelData.colorNumList.get((editSurfaceView.pixelData.col * i7) + i6);
                        // Cells valued 0 or less stay blank.
                        if (intValue > 0) {
                            // Vertical centring: y = cell centre + (bottom - top) / 2 - bottom,
                            // using integer division.
                            canvas.drawText(String.valueOf(intValue), (this.bounds.left + ((float) i6 * this.pixelSize)) + (this.pixelSize / 2.0f), (this.bounds.top + ((float) i7 * this.pixelSize) + (this.pixelSize / 2.0f) + ((float) ((this.fontMetrics.bottom - this.fontMetrics.top) / 2))) - ((float) this.fontMetrics.bottom), paint);
                        }
                    }
                }
            }
            System.currentTimeMillis();
        }
    }

    public final void draw(Canvas canvas, Paint paint, EditSurfaceView editSurfaceView) {
        if (this.bitmap != null && isVisible(editSurfaceView)) {
            RectF rectF = new RectF();
            // The tile side on screen is viewWidth / zoom for both axes. For example, 1080 / 4
            // gives 270.
            float f = ((float) editSurfaceView.viewWidth) / (0.0f + this.zoom);
            rectF.left = ((float) this.column) * f;
            rectF.right = (f * ((float) (this.column + 1)));
            rectF.top = (editSurfaceView.gridOffsetY + (((float) this.row) * f));
            rectF.bottom = (editSurfaceView.gridOffsetY + (f * ((float) (this.row + 1))));
            // A null source rectangle scales the entire bitmap into rectF.
            canvas.drawBitmap(this.bitmap, null, rectF, paint);
        }
    }

    /**
     * This reports whether this tile's share of gridRect overlaps the view after int truncation.
     */
    public final boolean isVisible(EditSurfaceView editSurfaceView) {
        RectF gridRect = editSurfaceView.gridRect;
        float height = gridRect.bottom - gridRect.top;
        float width = gridRect.right - gridRect.left;
        int top = (int) (height * ((float) this.row) / this.zoom + gridRect.top);
        int left = (int) (width * ((float) this.column) / this.zoom + gridRect.left);
        return (int) (height / this.zoom + top) >= 0 && top <= editSurfaceView.getHeight()
                && (int) (width / this.zoom + left) >= 0 && left <= editSurfaceView.getWidth();
    }

    /**
     * Synchronized and null-guarded, so the bitmap is freed once. A later render recreates it.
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
